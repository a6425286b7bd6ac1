package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

/**
 * Reloads device information on every click, without checking any state first, then cancels the
 * dialog.
 */
class DeviceInfoActionListener implements View.OnClickListener{
    final DeviceMaganeManinformation activity;

    private final Dialog dialog;

    DeviceInfoActionListener(DeviceMaganeManinformation activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.loadDeviceInfo();
        dialog.cancel();
    }
}
