/*
 * Passes the activity's accountName and deviceId to AlarmApi.deleteMyDevice. Both are read when
 * getValue runs, not when the request is constructed.
 */
package com.syvovio.laorenji.menu;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

class DeviceInfoDeleteRequest implements ResultSupplier {
    final DeviceMaganeManinformation activity;

    DeviceInfoDeleteRequest(DeviceMaganeManinformation activity){
        this.activity = activity;
    }

    @Override
    public Object getValue() {
        // deviceId must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        return AlarmApi.deleteMyDevice(activity.accountName,Integer.valueOf(activity.deviceId).intValue());
    }
}
