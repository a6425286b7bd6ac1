package com.syvovio.laorenji.menu;

import android.view.View;
import android.widget.Toast;

class DeviceInfoDeleteListener implements View.OnClickListener{
    final DeviceMaganeManinformation activity;

    DeviceInfoDeleteListener(DeviceMaganeManinformation activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The delete dialog opens only when the device id and account name are non-null and the
        // account name is non-empty.
        if (activity.deviceId == null| activity.accountName == null) {
            Toast.makeText(activity,"终端号或者账户名错误！",Toast.LENGTH_SHORT).show();

        } else {
            if(activity.accountName.equals("")){
                Toast.makeText(activity,"终端号或者账户名错误！",Toast.LENGTH_SHORT).show();

            }else{
                activity.showDeleteDialog();
            }
        }
    }

}
