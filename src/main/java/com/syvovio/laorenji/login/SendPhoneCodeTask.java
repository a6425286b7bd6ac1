/*
 * Wraps one phone code request as a ResultSupplier. The number is fixed at construction, and
 * getValue uses only that number, not the stored activity.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class SendPhoneCodeTask implements ResultSupplier {
    final LoginFindpwLrj activity;
    private final String phone;

    SendPhoneCodeTask(LoginFindpwLrj loginFindpwLrj, String phone) {
        this.activity = loginFindpwLrj;
        this.phone = phone;
    }

    /**
     * Requests DeviceApi.getCodeByPhone for the phone captured at construction.
     */
    @Override
    public Object getValue() {
        return DeviceApi.getCodeByPhone(this.phone);
    }
}
