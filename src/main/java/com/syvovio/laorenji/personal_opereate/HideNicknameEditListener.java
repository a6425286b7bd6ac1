/*
 * Collapses the nickname editor: hides the save and edit layouts and shows the plain nickname
 * text, the reverse of ShowNicknameEditListener.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class HideNicknameEditListener implements android.view.View.OnClickListener {

    HideNicknameEditListener(SystemSetting systemSetting) {
        owner = systemSetting;
    }

    @Override
    public void onClick(View view) {
        // Only visibility changes here; nothing is saved or cleared.
        owner.saveNicknameLayout.setVisibility(View.GONE);
        owner.nicknameEditLayout.setVisibility(View.GONE);
        owner.nicknameTextLayout.setVisibility(View.VISIBLE);
    }

    final SystemSetting owner;
}
