/*
 * Click handler that finishes the device information screen directly, with no dialog or
 * confirmation step.
 */
package com.syvovio.laorenji.menu;

import android.view.View;

class DeviceInfoCloseListener implements View.OnClickListener{
    final DeviceMaganeManinformation activity;

    DeviceInfoCloseListener(DeviceMaganeManinformation activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
