package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class ChangePwTask implements ResultSupplier {
    final LoginChangepw activity;
    private final String username;
    private final String oldPassword;
    private final String newPassword;

    /**
     * Arguments are captured at construction, so the request uses the form values as they were at
     * submit time.
     */
    ChangePwTask(LoginChangepw loginChangepw, String username, String oldPassword, String newPassword) {
        this.activity = loginChangepw;
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Object getValue() {
        return DeviceApi.modifyPassword(this.username, this.oldPassword, this.newPassword);
    }
}
