package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class SetRelationRequest implements ResultSupplier {
    private final int index;
    private final int type;
    private final String value;
    final SystemSetting setting;

    /**
     * The first int is the type and the second the index. Both go to setDeviceRelation in that
     * order, with an empty last argument.
     */
    SetRelationRequest(SystemSetting paramSystemSetting, int paramInt1, int paramInt2, String paramString) {

        this.setting = paramSystemSetting;
        this.type = paramInt1;
        this.index = paramInt2;
        this.value = paramString;
    }

    @Override
    public Object getValue() {
        return DeviceApi.setDeviceRelation(AppGlobals.currentUser,
                this.type, this.index, this.value, "");
    }
}
