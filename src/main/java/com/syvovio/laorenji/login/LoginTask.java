/*
 * Holds a username and password fixed when the task is built and, when getValue runs, returns the
 * result of DeviceApi.login for them, unchanged, as a ResultSupplier.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class LoginTask implements ResultSupplier {
    final Login activity;
    private final String username;
    private final String password;

    LoginTask(Login login, String username, String password) {
        this.activity = login;
        this.username = username;
        this.password = password;
    }

    @Override
    public Object getValue() {
        return DeviceApi.login(this.username, this.password);
    }
}
