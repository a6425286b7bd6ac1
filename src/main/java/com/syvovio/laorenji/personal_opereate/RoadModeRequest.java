/*
 * Supplies DeviceApi.setDeviceInterval with interval value 300 for the device id captured at
 * construction; the car and base-station requests pass 600 and 3600.
 */
package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class RoadModeRequest implements ResultSupplier {
    final SystemSetting setting;
    private final int deviceId;

    RoadModeRequest(SystemSetting systemSetting, int deviceId) {
        this.setting = systemSetting;
        this.deviceId = deviceId;
    }

    @Override
    public Object getValue() {
        return DeviceApi.setDeviceInterval(300, this.deviceId);
    }
}
