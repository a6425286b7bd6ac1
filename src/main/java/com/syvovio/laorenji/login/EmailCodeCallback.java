package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class EmailCodeCallback implements ResultConsumer {

    final LoginRegister registerActivity;

    EmailCodeCallback(LoginRegister loginRegister) {
        registerActivity = loginRegister;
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
        } else if (resultString.equals("1")) {
        	Toast.makeText(registerActivity, "验证码获取成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
