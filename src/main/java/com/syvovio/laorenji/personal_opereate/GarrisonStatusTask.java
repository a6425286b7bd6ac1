package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Returns AlarmApi.getAlarmSwitch for the stored flag when getValue runs. Only the flag is passed.
 */
class GarrisonStatusTask implements ResultSupplier {
    final GarrisonSwitch garrisonSwitch;
    private final int flag;

    GarrisonStatusTask(final GarrisonSwitch garrisonSwitch, final int flag) {
        this.garrisonSwitch = garrisonSwitch;
        this.flag = flag;
    }

    @Override
    public Object getValue() {
        return AlarmApi.getAlarmSwitch(this.flag);
    }
}
