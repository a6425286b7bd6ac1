package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class HideNicknameEditListener implements android.view.View.OnClickListener {

    HideNicknameEditListener(SystemSetting systemsetting) {
        owner = systemsetting;
    }

    @Override
    public void onClick(View view) {
        owner.saveNicknameLayout.setVisibility(8);
        owner.nicknameEditLayout.setVisibility(8);
        owner.nicknameTextLayout.setVisibility(0);
    }

    final SystemSetting owner;
}
