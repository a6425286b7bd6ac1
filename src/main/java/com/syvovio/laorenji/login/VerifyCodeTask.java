package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class VerifyCodeTask implements ResultSupplier {
    final LoginFindpwLrj activity;
    private final String phone;
    private final String code;

    VerifyCodeTask(LoginFindpwLrj loginFindpwLrj, String phone, String code) {
        this.activity = loginFindpwLrj;
        this.phone = phone;
        this.code = code;
    }

    /**
     * Passes the phone and code captured at construction to DeviceApi.resetPassword. Nothing is
     * read from the form here.
     */
    @Override
    public Object getValue() {
        return DeviceApi.resetPassword(this.phone, this.code);
    }
}
