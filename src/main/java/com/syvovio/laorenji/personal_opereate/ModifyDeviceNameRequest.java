package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Supplies the result of renaming one device; deviceId, nickName and tele are fixed when the object
 * is built.
 */
class ModifyDeviceNameRequest implements ResultSupplier {
    private final int deviceId;
    private final String nickName;
    private final String tele;
    final SystemSetting setting;

    ModifyDeviceNameRequest(SystemSetting systemSetting, int deviceId, String nickName, String tele) {

        this.setting = systemSetting;
        this.deviceId = deviceId;
        this.nickName = nickName;
        this.tele = tele;
    }

    /**
     * AppGlobals.currentUser is read each time getValue runs, not at construction.
     */
    @Override
    public Object getValue() {
        return DeviceApi.updateDeviceNickName(AppGlobals.currentUser, this.deviceId, this.nickName, this.tele);
    }
}
