package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class SendVerifyTask implements ResultSupplier {
    final LoginFindpwLrj activity;
    private final String phone;

    SendVerifyTask(LoginFindpwLrj loginFindpwLrj, String phone) {
        this.activity = loginFindpwLrj;
        this.phone = phone;
    }

    /**
     * Requests DeviceApi.getCodeByEmail with the value captured at construction.
     */
    @Override
    public Object getValue() {
        return DeviceApi.getCodeByEmail(this.phone);
    }
}
