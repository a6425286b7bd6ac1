package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * 注册
 * 
 */
class RegisterTask implements ResultSupplier {

	final LoginRegister registerActivity;
	private final String phone;
	private final String password;
	private final String code;

	RegisterTask(LoginRegister aui, String phone1, String password1, String code1) {
		registerActivity = aui;
		phone = phone1;
		password = password1;
		code = code1;
	}

	@Override
	public Object getValue() {
		return DeviceApi.register(phone, password, code);
	}
}
