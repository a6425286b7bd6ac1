/*
 * Sends a registration request. getValue passes the account, verification code and password to
 * DeviceApi.register in that order and returns the raw reply, which submitRegistration hands to
 * RegisterCallback through LoadingTask.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * 注册
 * 
 */
class RegisterTask implements ResultSupplier {

	final LoginRegister registerActivity;
	private final String account;
	private final String code;
	private final String password;

	RegisterTask(LoginRegister loginRegister, String account, String code, String password) {
		registerActivity = loginRegister;
		this.account = account;
		this.code = code;
		this.password = password;
	}

	@Override
	public Object getValue() {
		return DeviceApi.register(account, code, password);
	}
}
