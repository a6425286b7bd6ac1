/*
 * Background supplier that asks DeviceApi whether code is correct for account and returns the raw
 * result unchanged. CodeVerifyCallback reads such results as a SoapObject with ReturnStatus.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class CodeVerifyTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String account;
    private final String code;

    CodeVerifyTask(LoginRegister loginRegister, String account, String code) {
        registerActivity = loginRegister;
        this.account = account;
        this.code = code;
    }

    @Override
    public Object getValue() {
        return DeviceApi.isVerificationCodeCorrect(account, code);
    }
}
