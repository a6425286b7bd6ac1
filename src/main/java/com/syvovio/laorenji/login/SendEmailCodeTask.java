/*
 * Wraps one email code request as a ResultSupplier. The address is fixed at construction, and
 * getValue uses only that address, not the stored activity.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class SendEmailCodeTask implements ResultSupplier {
    final LoginFindpwLrj activity;
    private final String email;

    SendEmailCodeTask(LoginFindpwLrj loginFindpwLrj, String email) {
        this.activity = loginFindpwLrj;
        this.email = email;
    }

    /**
     * Requests DeviceApi.getCodeByEmail with the value captured at construction.
     */
    @Override
    public Object getValue() {
        return DeviceApi.getCodeByEmail(this.email);
    }
}
