/*
 * Reports the result of a phone-code request on the registration screen. The result must be a
 * SoapObject, and its ReturnStatus picks the toast: "0" shows the success message and "1" a
 * different one, the reverse of the email-code callback. A null result or a missing status shows a
 * short toast and returns, and any other status shows nothing.
 */
package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class PhoneCodeCallback implements ResultConsumer {

    final LoginRegister registerActivity;

    PhoneCodeCallback(LoginRegister loginRegister) {
        registerActivity = loginRegister;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        SoapObject resultNode = (SoapObject) result;
        Object returnStatusObject = resultNode.getProperty("ReturnStatus");
        if (returnStatusObject == null) {
            Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        String resultString = returnStatusObject.toString();
        if (resultString.equals("1")) {
            Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
        } else if (resultString.equals("0")) {
            Toast.makeText(registerActivity, "获取验证码成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
