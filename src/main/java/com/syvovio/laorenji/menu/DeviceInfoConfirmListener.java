package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

/**
 * Deletes the device on every click, without checking any state first, then cancels the
 * dialog.
 */
class DeviceInfoConfirmListener implements View.OnClickListener{
    final DeviceMaganeManinformation activity;

    private final Dialog dialog;

    DeviceInfoConfirmListener(DeviceMaganeManinformation activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDevice();
        dialog.cancel();
    }
}
