package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class DeleteFenceRequest implements ResultSupplier {
    final SystemSetting setting;
    private final int deviceId;
    private final int fenceNum;

    DeleteFenceRequest(SystemSetting systemSetting, int deviceId, int fenceNum) {
        this.setting = systemSetting;
        this.deviceId = deviceId;
        this.fenceNum = fenceNum;
    }

    @Override
    public Object getValue() {
        // Deletes fence fenceNum of the captured device for whichever user is current when the
        // request runs.
        return DeviceApi.deleteFence(AppGlobals.currentUser, this.deviceId, this.fenceNum);
    }
}
