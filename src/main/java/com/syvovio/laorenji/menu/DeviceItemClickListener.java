package com.syvovio.laorenji.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syvovio.laorenji.application.AppGlobals;

class DeviceItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    final DeviceManage manage;

    DeviceItemClickListener(DeviceManage manage){
        this.manage = manage;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // selectedIndex is stored before the checks, so it changes even when they fail; the unbind
        // request and removal read it.
        manage.selectedIndex = position;
        // A non-null device id and a non-empty current user are required before the unbind
        // dialog opens.
        if (AppGlobals.devices.get(manage.selectedIndex).getDeviceId() == null|AppGlobals.currentUser == null) {
            Toast.makeText(manage,"终端号或者账户名错误！",Toast.LENGTH_SHORT).show();

        } else {
            if(AppGlobals.currentUser.equals("")){
                Toast.makeText(manage,"终端号或者账户名错误！",Toast.LENGTH_SHORT).show();

            }else{
                manage.showUnbindDialog();//跳出dialog，解绑终端
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        manage.startActivity(new Intent(manage, DeviceMaganeManinformation.class).putExtra("position", position));
        return true;
    }
}
