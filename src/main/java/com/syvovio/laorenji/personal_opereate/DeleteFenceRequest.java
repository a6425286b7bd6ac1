package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class DeleteFenceRequest implements ResultSupplier {
    final SystemSetting setting;
    private final int deviceId;
    private final int fenceIndex;

    DeleteFenceRequest(SystemSetting systemSetting, int i, int i2) {
        this.setting = systemSetting;
        this.deviceId = i;
        this.fenceIndex = i2;
    }

    @Override
    public Object getValue() {
        // Deletes fence fenceIndex of the captured device for whichever user is current when the
        // request runs.
        return DeviceApi.deleteFence(AppGlobals.currentUser, this.deviceId, this.fenceIndex);
    }
}
