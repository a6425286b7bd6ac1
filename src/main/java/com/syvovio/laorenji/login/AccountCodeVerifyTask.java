/*
 * Checks one verification code for the password-recovery screen. getValue asks DeviceApi whether
 * the code matches the account and returns that result unchanged. submitAccountCode runs it
 * through LoadingTask and hands the reply to FindPwVerifyCallback.
 */
package com.syvovio.laorenji.login;

import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * 账号验证码验证 邮箱/手机
 * 
 */
class AccountCodeVerifyTask implements ResultSupplier {

	final LoginFindpwLrj findpwActivity;
	private final String account;
	private final String code;

	AccountCodeVerifyTask(LoginFindpwLrj loginFindpwLrj, String account, String code) {
		findpwActivity = loginFindpwLrj;
		this.account = account;
		this.code = code;
	}

	@Override
	public Object getValue() {
		return DeviceApi.isVerificationCodeCorrect(account, code);
	}
}
