package com.syvovio.laorenji.menu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvovio.laorenji.application.AppGlobals;

/**
 * Handles unbind results on the looper of the thread that created it, so list and view changes
 * happen there.
 */
class DeviceManageHandler extends Handler{
    final DeviceManage manage;

    DeviceManageHandler(DeviceManage manage){
        this.manage = manage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Message 1 removes the entry at selectedIndex, so selectedIndex must still point at the
                // unbound row. A new adapter is built because the old one copied the list.
                AppGlobals.devices.remove(manage.selectedIndex);
                manage.listAdapter = new DeviceListAdapter(manage);
                manage.deviceList.setAdapter(manage.listAdapter);
                manage.listAdapter.notifyDataSetChanged();
                Log.i("wangwu", "删除一条记录");
                Intent refreshIntent = new Intent("refresh_home_page");
                refreshIntent.putExtra("type", "delete_device");
                manage.sendBroadcast(refreshIntent);
                manage.deviceCountView.setText(AppGlobals.devices.size() + "");
                Log.i("zhangsan","终端个数=="+AppGlobals.devices.size());
                break;
            default:
                break;
        }
    }
}
