package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Supplies the result of renaming one device; type, deviceId and name are fixed when the object is
 * built.
 */
class ModifyDeviceNameRequest implements ResultSupplier {
    private final int type;
    private final String deviceId;
    private final String name;
    final SystemSetting setting;

    ModifyDeviceNameRequest(SystemSetting paramSystemSetting, int paramInt, String paramString1, String paramString2) {

        this.setting = paramSystemSetting;
        this.type = paramInt;
        this.deviceId = paramString1;
        this.name = paramString2;
    }

    /**
     * AppGlobals.currentUser is read each time getValue runs, not at construction.
     */
    @Override
    public Object getValue() {
        return DeviceApi.updateDeviceNickName(AppGlobals.currentUser, this.type, this.deviceId, this.name);
    }
}
