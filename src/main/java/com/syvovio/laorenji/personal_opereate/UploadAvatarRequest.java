package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class UploadAvatarRequest implements ResultSupplier {
    final SystemSetting setting;
    private final String picture;

    UploadAvatarRequest(SystemSetting systemSetting, String picture) {
        this.setting = systemSetting;
        this.picture = picture;
    }

    @Override
    public Object getValue() {
        // The current user and device IMEI are read from the globals when the request runs, not
        // when it is built.
        return DeviceApi.uploadSharePic(AppGlobals.currentUser, OperateDialog.deviceInfo.getImei(), this.picture);
    }
}
