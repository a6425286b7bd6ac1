package com.syvovio.laorenji.login;

import com.syvovio.laorenji.network.DeviceApi;
import com.syvovio.laorenji.network.ResultSupplier;

class PhoneCodeTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String phone;

    PhoneCodeTask(LoginRegister aui, String phone1) {
        registerActivity = aui;
        phone = phone1;
    }

    @Override
    public Object getValue() {
        return DeviceApi.getCodeByEmail(phone);
    }
}
