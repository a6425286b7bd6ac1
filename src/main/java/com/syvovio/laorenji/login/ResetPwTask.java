package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class ResetPwTask implements ResultSupplier {
    final LoginFindpwLrj activity;
    private final String account;
    private final String password;

    ResetPwTask(LoginFindpwLrj loginFindpwLrj, String account, String password) {
        this.activity = loginFindpwLrj;
        this.account = account;
        this.password = password;
    }

    /**
     * Passes the account and password captured at construction to DeviceApi.resetPassword. Nothing is
     * read from the form here.
     */
    @Override
    public Object getValue() {
        return DeviceApi.resetPassword(this.account, this.password);
    }
}
