package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class PhoneCodeTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String phone;

    PhoneCodeTask(LoginRegister aui, String phone1) {
        registerActivity = aui;
        phone = phone1;
    }

    @Override
    public Object getValue() {
        return DeviceApi.getCodeByPhone(phone);
    }
}
