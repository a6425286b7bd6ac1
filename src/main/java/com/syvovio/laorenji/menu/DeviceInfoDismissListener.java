/*
 * Click handler that only cancels the given dialog; the device information screen stays open and
 * no device is deleted.
 */
package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

class DeviceInfoDismissListener implements View.OnClickListener{
    final DeviceMaganeManinformation activity;

    private final Dialog dialog;

    DeviceInfoDismissListener(DeviceMaganeManinformation activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
