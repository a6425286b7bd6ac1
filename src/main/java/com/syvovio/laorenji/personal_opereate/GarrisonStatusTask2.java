package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.net.AlarmWebService;
import com.syvovio.laorenji.net.ValueProducer;

/**
 * Supplies a value to a ValueConsumer by sending the stored device id and command code through
 * AlarmWebService.setAlarmSwitch.
 */
class GarrisonStatusTask2 implements ValueProducer {
    final GarrisonSwitch garrisonSwitch;

    private final int deviceId;
    private final int commandCode;

    GarrisonStatusTask2(GarrisonSwitch gs,int deviceId, int commandCode)
    {
        garrisonSwitch=gs;
        this.deviceId = deviceId;
        this.commandCode = commandCode;
    }
    @Override
    public Object getValue() {
        return AlarmWebService.setAlarmSwitch(deviceId, commandCode);
    }
}
