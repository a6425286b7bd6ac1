package com.syvovio.laorenji.menu;

import android.view.View;

/**
 * Reloads device information on every click, without checking any state first.
 */
class DeviceInfoActionListener implements View.OnClickListener{
    final DeviceMaganeManinformation activity;

    DeviceInfoActionListener(DeviceMaganeManinformation activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDeviceInfo();
    }
}
