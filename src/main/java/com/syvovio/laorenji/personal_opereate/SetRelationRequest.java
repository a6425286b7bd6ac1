package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class SetRelationRequest implements ResultSupplier {
    private final int index;
    private final int deviceId;
    private final String number;
    final SystemSetting setting;

    /**
     * deviceId and index (the slot's seqNO) go to setDeviceRelation in that order, with an empty
     * relation name as the last argument.
     */
    SetRelationRequest(SystemSetting systemSetting, int deviceId, int index, String number) {

        this.setting = systemSetting;
        this.deviceId = deviceId;
        this.index = index;
        this.number = number;
    }

    @Override
    public Object getValue() {
        return DeviceApi.setDeviceRelation(AppGlobals.currentUser,
                this.deviceId, this.index, this.number, "");
    }
}
