/*
 * Click handler that cancels the given dialog first and then finishes the device management
 * screen, so one tap closes both.
 */
package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

class DeviceManageExitDialogListener implements View.OnClickListener{
    final DeviceManage manage;

    private final Dialog dialog;

    DeviceManageExitDialogListener(DeviceManage manage, Dialog dialog){
        this.manage = manage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        manage.finish();
    }
}
