/*
 * Supplies DeviceApi.getAllFences for the device id fixed at construction; SystemSetting is stored
 * with it but getValue does not read it.
 */
package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class QueryFencesRequest implements ResultSupplier {
    final SystemSetting setting;
    private final int deviceId;

    QueryFencesRequest(SystemSetting systemSetting, int deviceId) {
        this.setting = systemSetting;
        this.deviceId = deviceId;
    }

    @Override
    public Object getValue() {
        return DeviceApi.getAllFences(this.deviceId);
    }
}
