package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Uploads image as the share picture for the value from OperateDialog.deviceInfo.getImei(),
 * under the current user.
 */
class AvatarUploadTask implements ResultSupplier {

    final OperateDialog dialog;

    private final String image;

    AvatarUploadTask(OperateDialog dialog, String image) {
        this.dialog = dialog;
        this.image = image;
    }

    @Override
    public Object getValue() {
        // The upload result is returned as is, with no checks here.
        return DeviceApi.uploadSharePic(AppGlobals.currentUser,
                OperateDialog.deviceInfo.getImei(), image);
    }

}
