package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class ShowNicknameEditListener implements android.view.View.OnClickListener {

    ShowNicknameEditListener(SystemSetting systemsetting) {
        owner = systemsetting;
    }

    @Override
    public void onClick(View view) {
        owner.saveNicknameLayout.setVisibility(0);
        owner.nicknameEditLayout.setVisibility(0);
        owner.nicknameTextLayout.setVisibility(8);
    }

    final SystemSetting owner;
}
