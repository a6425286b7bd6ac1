package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class PhoneCodeCallback implements ResultConsumer {

    final LoginRegister signUpActivity;

    PhoneCodeCallback(LoginRegister loginRegister) {
        signUpActivity = loginRegister;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(signUpActivity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        SoapObject resultNode = (SoapObject) result;
        Object returnStatusObject = resultNode.getProperty("ReturnStatus");
        if (returnStatusObject == null) {
            Toast.makeText(signUpActivity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        String resultString = returnStatusObject.toString();
        if (resultString.equals("1")) {
            Toast.makeText(signUpActivity, "", Toast.LENGTH_SHORT).show();
        } else if (resultString.equals("0")) {
            Toast.makeText(signUpActivity, "获取验证码成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
