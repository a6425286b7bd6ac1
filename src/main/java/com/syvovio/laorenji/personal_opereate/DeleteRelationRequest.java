package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class DeleteRelationRequest implements ResultSupplier {
    private final int type;
    private final String value;
    final SystemSetting setting;

    DeleteRelationRequest(SystemSetting paramSystemSetting, int paramInt, String paramString) {

        this.setting = paramSystemSetting;
        this.type = paramInt;
        this.value = paramString;
    }

    @Override
    public Object getValue() {
        // Calls deleteRelation. setting.deviceId is parsed when the call runs, and a null or
        // non-decimal id makes Integer.valueOf throw NumberFormatException.
        return DeviceApi.deleteRelation(
                AppGlobals.currentUser,
                Integer.valueOf(this.setting.deviceId).intValue(),
                this.type, this.value);
    }
}
