/*
 * Click handler that cancels the given dialog and leaves the device management screen and the
 * device list untouched.
 */
package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

class DeviceManageDialogDismissListener implements View.OnClickListener{
    final DeviceManage manage;

    private final Dialog dialog;

    DeviceManageDialogDismissListener(DeviceManage manage, Dialog dialog){
        this.manage = manage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
