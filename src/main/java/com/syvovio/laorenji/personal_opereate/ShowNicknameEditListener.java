/*
 * Opens the nickname editor: shows the save and edit layouts and hides the plain nickname text,
 * the reverse of HideNicknameEditListener.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class ShowNicknameEditListener implements android.view.View.OnClickListener {

    ShowNicknameEditListener(SystemSetting systemSetting) {
        owner = systemSetting;
    }

    @Override
    public void onClick(View view) {
        // Only visibility changes here.
        owner.saveNicknameLayout.setVisibility(View.VISIBLE);
        owner.nicknameEditLayout.setVisibility(View.VISIBLE);
        owner.nicknameTextLayout.setVisibility(View.GONE);
    }

    final SystemSetting owner;
}
