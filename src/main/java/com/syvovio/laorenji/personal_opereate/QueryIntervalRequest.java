package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class QueryIntervalRequest implements ResultSupplier {
    private final int id;
    final SystemSetting setting;

    QueryIntervalRequest(SystemSetting paramSystemSetting, int paramInt) {

        this.setting = paramSystemSetting;
        this.id = paramInt;
    }

    @Override
    public Object getValue() {
        // The id is fixed at construction; setting is kept but not read here.
        return DeviceApi.getDeviceInterval(this.id);
    }
}
