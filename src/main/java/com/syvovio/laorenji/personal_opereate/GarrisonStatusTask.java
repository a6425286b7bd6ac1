package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Returns AlarmApi.getAlarmSwitch for the stored device id when getValue runs. Only the id is passed.
 */
class GarrisonStatusTask implements ResultSupplier {
    final GarrisonSwitch garrisonSwitch;
    private final int deviceId;

    GarrisonStatusTask(final GarrisonSwitch garrisonSwitch, final int deviceId) {
        this.garrisonSwitch = garrisonSwitch;
        this.deviceId = deviceId;
    }

    @Override
    public Object getValue() {
        return AlarmApi.getAlarmSwitch(this.deviceId);
    }
}
