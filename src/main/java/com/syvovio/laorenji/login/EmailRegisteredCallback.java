/*
 * Handles the registration check for email. Status 1 goes on to LoginRegister.sendEmailCode,
 * status 0 shows an already-registered toast, and a null result or missing ReturnStatus shows a
 * short toast.
 */
package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class EmailRegisteredCallback implements ResultConsumer {

    final LoginRegister registerActivity;
    private final String email;

    EmailRegisteredCallback(LoginRegister loginRegister, String email) {
        registerActivity = loginRegister;
        this.email = email;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
        	Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
        	
            return;
        }
        // A non-null result is cast to SoapObject, so any other result type throws
        // ClassCastException here.
        SoapObject resultNode = (SoapObject) result;
        Object returnStatusObject = resultNode.getProperty("ReturnStatus");
        if (returnStatusObject == null) {
        	Toast.makeText(registerActivity, "", Toast.LENGTH_SHORT).show();
        } else {
            String resultString = returnStatusObject.toString();
            // Any status other than 0 or 1 does nothing.
            if (resultString.equals("0")) {
            	Toast.makeText(registerActivity, "该号码已经注册！", Toast.LENGTH_SHORT).show();
            } else if (resultString.equals("1")) {
                registerActivity.sendEmailCode(email);
            }
        }
    }
}
