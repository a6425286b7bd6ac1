/*
 * Wraps DeviceApi.validateUser for a single account as a ResultSupplier, with the account fixed
 * when the task is built.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class CheckUserTask implements ResultSupplier {
    final LoginFindpwLrj activity;
    private final String account;

    CheckUserTask(LoginFindpwLrj loginFindpwLrj, String account) {
        this.activity = loginFindpwLrj;
        this.account = account;
    }

    /**
     * Calls DeviceApi.validateUser with the account captured at construction.
     */
    @Override
    public Object getValue() {
        return DeviceApi.validateUser(this.account);
    }
}
