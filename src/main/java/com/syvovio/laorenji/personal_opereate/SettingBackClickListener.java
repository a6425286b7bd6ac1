/*
 * Sets exitOnBack to true and then runs handleBack.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class SettingBackClickListener implements android.view.View.OnClickListener {

    SettingBackClickListener(SystemSetting systemSetting) {
        owner = systemSetting;
    }

    @Override
    public void onClick(View view) {
        // RelationPanelClickListener sets this to false instead before its own handleBack call.
        owner.exitOnBack = true;
        owner.handleBack();
    }

    final SystemSetting owner;
}
