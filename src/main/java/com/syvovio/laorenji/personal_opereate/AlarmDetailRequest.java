/*
 * Supplies, for an asynchronous request, the first fine alarm that AlarmApi returns for the device
 * currently held by OperateDialog.
 */
package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

class AlarmDetailRequest implements ResultSupplier {
    final AlarmInformation alarmInformation;

    AlarmDetailRequest(AlarmInformation alarmInformation) {
        this.alarmInformation = alarmInformation;
    }

    @Override
    public Object getValue() {
        // The device id is held as a string, so a non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        return AlarmApi.getFirstFineAlarm(Integer.valueOf(OperateDialog.deviceInfo.getDeviceId()).intValue());
    }
}
