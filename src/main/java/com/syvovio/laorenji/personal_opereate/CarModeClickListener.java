/*
 * Click handler that selects location radio 2, then asks SystemSetting to set car mode for the
 * device id from OperateDialog.deviceInfo.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

import com.syvovio.laorenji.activity.OperateDialog;

class CarModeClickListener implements View.OnClickListener {
    final SystemSetting setting;

    CarModeClickListener(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void onClick(View v) {
        this.setting.selectLocationRadio(2);
        // A non-numeric device id makes parseInt throw.
        this.setting.setCarMode(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()));
    }
}
