package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class CodeVerifyCallback implements ResultConsumer {

    final LoginRegister registerActivity;
    private final String account;
    private final String code;

    CodeVerifyCallback(LoginRegister loginRegister, String account, String code) {
        registerActivity = loginRegister;
        this.account = account;
        this.code = code;
    }

    @Override
    public void acceptValue(Object obj) {
        if (obj == null) {
        	Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        org.ksoap2.serialization.SoapObject xmlnode = (org.ksoap2.serialization.SoapObject) obj;
        Object tempObject = xmlnode.getProperty("ReturnStatus");
        if (tempObject == null) {
        	Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
        	return;
        }
        String resultString = tempObject.toString();
        if (resultString.equals("0")) {
        	Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
        	return;
        }
        if (resultString.equals("1")) {
            registerActivity.submitRegistration(account, code, registerActivity.passwordEdit.getText().toString().trim());
        }
    }
}
