package com.syvovio.laorenji.menu;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class DeviceUnbindRequest implements ResultSupplier {
    final DeviceManage manage;

    DeviceUnbindRequest(DeviceManage manage){
        this.manage = manage;
    }

    @Override
    public Object getValue() {
        // selectedIndex is the row last tapped, set by DeviceItemClickListener; that entry's IMEI
        // identifies the device.
        return DeviceApi.removeDevice(AppGlobals.currentUser,
                AppGlobals.devices.get(manage.selectedIndex).getImei());
    }
}
