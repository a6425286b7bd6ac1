package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class SettingRequest600 implements ResultSupplier {
    final SystemSetting setting;
    private final int deviceId;

    SettingRequest600(SystemSetting systemSetting, int i) {
        this.setting = systemSetting;
        this.deviceId = i;
    }

    @Override
    public Object getValue() {
        // Runs when the request executes and sets the interval to 600 for the device id captured
        // at construction.
        return DeviceApi.setDeviceInterval(600, this.deviceId);
    }
}
