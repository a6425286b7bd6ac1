/*
 * Click handler that opens the LoginChangepw password screen from device management by setting the
 * target class on an empty intent; device management stays open beneath it.
 */
package com.syvovio.laorenji.menu;

import android.content.Intent;
import android.view.View;

import com.syvovio.laorenji.login.LoginChangepw;

class DeviceManageChangePasswordListener implements View.OnClickListener{
    final DeviceManage manage;

    DeviceManageChangePasswordListener(DeviceManage manage){
        this.manage = manage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(manage, LoginChangepw.class);
        manage.startActivity(intent);
    }
}
