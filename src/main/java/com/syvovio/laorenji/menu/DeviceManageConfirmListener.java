package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

class DeviceManageConfirmListener implements View.OnClickListener{
    final DeviceManage manage;

    private final Dialog dialog;

    DeviceManageConfirmListener(DeviceManage manage, Dialog dialog){
        this.manage = manage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calls unbindDevice first, then cancels the dialog; the screen stays open.
        manage.unbindDevice();
        dialog.cancel();
    }
}
