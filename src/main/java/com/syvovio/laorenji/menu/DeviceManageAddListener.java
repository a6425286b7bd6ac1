/*
 * Click handler on the device management screen that opens AddDeviceActivity2 with an explicit
 * intent; the management screen stays on the back stack underneath.
 */
package com.syvovio.laorenji.menu;

import android.content.Intent;
import android.view.View;

import com.syvovio.laorenji.activity.AddDeviceActivity2;

class DeviceManageAddListener implements View.OnClickListener {
    final DeviceManage manage;

    DeviceManageAddListener(DeviceManage manage){
        this.manage = manage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(manage, AddDeviceActivity2.class);
        manage.startActivity(intent);
    }
}
