/*
 * Click handler that finishes the device management screen immediately, without any dialog.
 */
package com.syvovio.laorenji.menu;

import android.view.View;

class DeviceManageCloseListener implements View.OnClickListener {
    final DeviceManage activity;

    DeviceManageCloseListener(DeviceManage activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
