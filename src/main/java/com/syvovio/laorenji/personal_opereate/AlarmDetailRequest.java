package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.net.AlarmApi;
import com.syvovio.laorenji.net.ValueProvider;

class AlarmDetailRequest implements ValueProvider {
    final AlarmInformation alarmInformation;

    AlarmDetailRequest(AlarmInformation alarmInformation) {
        this.alarmInformation = alarmInformation;
    }

    @Override
    public Object getValue() {
        // The device id is read when the request runs and must be a numeric string, or
        // Integer.valueOf throws.
        return AlarmApi.getFirstFineAlarm(Integer.valueOf(OperateDialog.deviceInfo.getDeviceId()).intValue());
    }
}
