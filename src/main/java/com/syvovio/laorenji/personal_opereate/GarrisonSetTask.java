package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Supplies a value to a ResultConsumer by sending the stored device id and command code through
 * AlarmApi.setAlarmSwitch.
 */
class GarrisonSetTask implements ResultSupplier {
    final GarrisonSwitch garrisonSwitch;

    private final int deviceId;
    private final int commandCode;

    GarrisonSetTask(GarrisonSwitch gs,int deviceId, int commandCode)
    {
        garrisonSwitch=gs;
        this.deviceId = deviceId;
        this.commandCode = commandCode;
    }
    @Override
    public Object getValue() {
        return AlarmApi.setAlarmSwitch(deviceId, commandCode);
    }
}
