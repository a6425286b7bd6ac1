package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class CodeVerifyTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String account;
    private final String code;

    CodeVerifyTask(LoginRegister aui, String phone1, String code1) {
        registerActivity = aui;
        account = phone1;
        code = code1;
    }

    @Override
    public Object getValue() {
        return DeviceApi.isVerificationCodeCorrect(account, code);
    }
}
