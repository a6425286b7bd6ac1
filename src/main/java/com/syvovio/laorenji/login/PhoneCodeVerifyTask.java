package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class PhoneCodeVerifyTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String phone;
    private final String code;

    PhoneCodeVerifyTask(LoginRegister aui, String phone1, String code1) {
        registerActivity = aui;
        phone = phone1;
        code = code1;
    }

    @Override
    public Object getValue() {
        return DeviceApi.isVerificationCodeCorrect(phone, code);
    }
}
