/*
 * Captures a username, new password and old password when built and, when getValue is called,
 * returns whatever DeviceApi.modifyPassword gives for them, unchanged.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class ChangePwTask implements ResultSupplier {
    final LoginChangepw activity;
    private final String username;
    private final String newPassword;
    private final String oldPassword;

    /**
     * The new password comes before the old one here, the same order in which they are passed to
     * modifyPassword.
     */
    ChangePwTask(LoginChangepw loginChangepw, String username, String newPassword, String oldPassword) {
        this.activity = loginChangepw;
        this.username = username;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    public Object getValue() {
        return DeviceApi.modifyPassword(this.username, this.newPassword, this.oldPassword);
    }
}
