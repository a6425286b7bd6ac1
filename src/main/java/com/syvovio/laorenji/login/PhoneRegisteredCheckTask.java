/*
 * Asks the server whether a phone number is already in use, through DeviceApi.validateUser.
 * PhoneRegisteredCallback reads the reply, and status "1" lets registration continue.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class PhoneRegisteredCheckTask implements ResultSupplier {
    final LoginRegister activity;
    private final String account;

    PhoneRegisteredCheckTask(LoginRegister loginRegister, String account) {
        this.activity = loginRegister;
        this.account = account;
    }

    @Override
    public Object getValue() {
        return DeviceApi.validateUser(this.account);
    }
}
