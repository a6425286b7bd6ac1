package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

/**
 * 注册
 */
class RegisterCallback implements ResultConsumer {

	final LoginRegister registerActivity;

	RegisterCallback(LoginRegister loginRegister) {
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
		} else {
			String resultString = tempObject.toString();
			if (resultString.equals("0")) {
				Toast.makeText(registerActivity, "已经被注册过！", Toast.LENGTH_SHORT).show();
			} else if (resultString.equals("1")) {
				Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
				registerActivity.finish();
			}
		}
	}
}
