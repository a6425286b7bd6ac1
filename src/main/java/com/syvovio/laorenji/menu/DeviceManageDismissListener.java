/*
 * Click handler that only cancels its dialog; no unbind request is sent and the device management
 * screen stays open.
 */
package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

class DeviceManageDismissListener implements View.OnClickListener {
    final DeviceManage manage;

    private final Dialog dialog;

    DeviceManageDismissListener(DeviceManage manage, Dialog dialog){
        this.manage = manage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
