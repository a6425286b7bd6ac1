package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Supplies a value to a ResultConsumer by sending the stored device id and switch state through
 * AlarmApi.setAlarmSwitch.
 */
class GarrisonSetTask implements ResultSupplier {
    final GarrisonSwitch garrisonSwitch;

    private final int deviceId;
    private final int switchState;

    GarrisonSetTask(GarrisonSwitch garrisonSwitch,int deviceId, int switchState)
    {
        this.garrisonSwitch=garrisonSwitch;
        this.deviceId = deviceId;
        this.switchState = switchState;
    }
    @Override
    public Object getValue() {
        return AlarmApi.setAlarmSwitch(deviceId, switchState);
    }
}
