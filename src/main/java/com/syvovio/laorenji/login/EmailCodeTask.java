/*
 * Asks the server to send a verification code to an email address. getValue calls
 * DeviceApi.getCodeByEmail and returns its raw result, which sendEmailCode hands to
 * EmailCodeCallback through LoadingTask.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class EmailCodeTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String email;

    EmailCodeTask(LoginRegister loginRegister, String email) {
        registerActivity = loginRegister;
        this.email = email;
    }

    @Override
    public Object getValue() {
        return DeviceApi.getCodeByEmail(email);
    }
}
