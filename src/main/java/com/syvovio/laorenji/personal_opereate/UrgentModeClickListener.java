/*
 * Selects location option 3 and turns on urgent mode for the device in OperateDialog.deviceInfo.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

import com.syvovio.laorenji.activity.OperateDialog;

class UrgentModeClickListener implements View.OnClickListener {
    final SystemSetting setting;

    UrgentModeClickListener(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void onClick(View v) {
        this.setting.selectLocationRadio(3);
        // A device id that is not a decimal int throws NumberFormatException here.
        this.setting.setUrgentMode(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()));
    }
}
