package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class SettingAutoEnableListener implements android.view.View.OnClickListener {

    SettingAutoEnableListener(SystemSetting systemsetting) {
        owner = systemsetting;
    }

    @Override
    public void onClick(View view) {
        owner.exitOnBack = true;
        owner.handleBack();
    }

    final SystemSetting owner;
}
