/*
 * Asks the server to send a verification code to a phone number. getValue calls
 * DeviceApi.getCodeByPhone and returns its raw result, which sendPhoneCode hands to
 * PhoneCodeCallback through LoadingTask.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class PhoneCodeTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String phone;

    PhoneCodeTask(LoginRegister loginRegister, String phone) {
        registerActivity = loginRegister;
        this.phone = phone;
    }

    @Override
    public Object getValue() {
        return DeviceApi.getCodeByPhone(phone);
    }
}
