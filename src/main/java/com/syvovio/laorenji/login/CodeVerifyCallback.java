/*
 * Handles the verification-code check result. A null result, a missing ReturnStatus or status 0
 * shows a short toast and stops. Status 1 continues registration through
 * LoginRegister.submitRegistration.
 */
package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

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
        // Status values other than 0 and 1 fall through with no action.
        if (resultString.equals("0")) {
        	Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
        	return;
        }
        if (resultString.equals("1")) {
            // The password is read from passwordEdit at this moment and trimmed, so surrounding
            // spaces are not sent.
            registerActivity.submitRegistration(account, code, registerActivity.passwordEdit.getText().toString().trim());
        }
    }
}
