package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class QueryIntervalRequest implements ResultSupplier {
    private final int deviceId;
    final SystemSetting setting;

    QueryIntervalRequest(SystemSetting systemSetting, int deviceId) {

        this.setting = systemSetting;
        this.deviceId = deviceId;
    }

    @Override
    public Object getValue() {
        // The deviceId is fixed at construction; setting is kept but not read here.
        return DeviceApi.getDeviceInterval(this.deviceId);
    }
}
