/*
 * Selects the road-mode radio and sends the road-mode request for the device in
 * OperateDialog.deviceInfo.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

import com.syvovio.laorenji.activity.OperateDialog;

class RoadModeClickListener implements android.view.View.OnClickListener {

    RoadModeClickListener(SystemSetting systemSetting) {
        owner = systemSetting;
    }

    @Override
    public void onClick(View view) {
        owner.roadModeBtn.setFocusable(true);
        // The radio is selected before any reply arrives.
        owner.selectLocationRadio(1);
        owner.setRoadMode(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()));
    }

    final SystemSetting owner;
}
