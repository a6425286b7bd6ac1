/*
 * Decides whether phone registration may go on. Status "1" from the registration check calls the
 * activity's sendPhoneCode with the same number, starting the next round trip, while "0" reports
 * the number as already registered. A null result or a missing status shows a failure toast, and
 * other values do nothing. The number comes from the constructor because this handler does not
 * read it from the reply.
 */
package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;
import org.ksoap2.serialization.SoapObject;

class PhoneRegisteredCallback implements ResultConsumer {
    final LoginRegister activity;
    private final String account;

    PhoneRegisteredCallback(LoginRegister loginRegister, String account) {
        this.activity = loginRegister;
        this.account = account;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(this.activity, "获取验证码失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Object returnStatusObject = ((SoapObject) result).getProperty("ReturnStatus");
        if (returnStatusObject == null) {
            Toast.makeText(this.activity, "获取验证码失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatusObject.toString().equals("0")) {
            Toast.makeText(this.activity, "该号码已经注册！", Toast.LENGTH_SHORT).show();
        } else if (returnStatusObject.toString().equals("1")) {
            this.activity.sendPhoneCode(this.account);
        }
    }
}
