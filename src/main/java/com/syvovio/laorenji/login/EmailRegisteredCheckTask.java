/*
 * Background supplier that calls DeviceApi.validateUser with email and returns its raw result
 * unchanged, leaving all status checks to the caller.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class EmailRegisteredCheckTask implements ResultSupplier {

    final LoginRegister registerActivity;
    private final String email;

    EmailRegisteredCheckTask(LoginRegister loginRegister, String email) {
        registerActivity = loginRegister;
        this.email = email;
    }

    @Override
    public Object getValue() {
        return DeviceApi.validateUser(email);
    }
}
