package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class EmailRegisteredCheckTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String email;

    EmailRegisteredCheckTask(LoginRegister aui, String phone1) {
        registerActivity = aui;
        email = phone1;
    }

    @Override
    public Object getValue() {
        return DeviceApi.validateUser(email);
    }
}
