/*
 * Supplies the result of deleting relation slot index with the given number. The device id comes
 * from setting.deviceId when getValue runs, not at construction.
 */
package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class DeleteRelationRequest implements ResultSupplier {
    private final int index;
    private final String number;
    final SystemSetting setting;

    DeleteRelationRequest(SystemSetting systemSetting, int index, String number) {

        this.setting = systemSetting;
        this.index = index;
        this.number = number;
    }

    @Override
    public Object getValue() {
        // The current user is also read from AppGlobals at call time.
        return DeviceApi.deleteRelation(
                AppGlobals.currentUser,
                Integer.valueOf(this.setting.deviceId).intValue(),
                this.index, this.number);
    }
}
