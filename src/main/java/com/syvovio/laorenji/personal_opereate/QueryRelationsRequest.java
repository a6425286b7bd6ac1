/*
 * Supplies DeviceApi.getRelations for the device id read from setting.deviceId each time getValue
 * runs; the request keeps no id of its own.
 */
package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class QueryRelationsRequest implements ResultSupplier {
    final SystemSetting setting;

    QueryRelationsRequest(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public Object getValue() {
        return DeviceApi.getRelations(Integer.valueOf(this.setting.deviceId).intValue());
    }
}
