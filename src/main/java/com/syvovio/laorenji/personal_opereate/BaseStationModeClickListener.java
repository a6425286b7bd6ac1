/*
 * Click handler that selects location radio 4, then asks SystemSetting to set base-station mode
 * for the device whose id OperateDialog.deviceInfo holds.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

import com.syvovio.laorenji.activity.OperateDialog;

class BaseStationModeClickListener implements View.OnClickListener {
    final SystemSetting setting;

    BaseStationModeClickListener(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void onClick(View v) {
        this.setting.selectLocationRadio(4);
        // The id must be a decimal integer string, or parseInt throws.
        this.setting.setBaseStationMode(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()));
    }
}
