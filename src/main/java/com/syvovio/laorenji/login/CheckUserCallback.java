/*
 * Handles the reply to the account check in step one of password recovery on LoginFindpwLrj.
 * Status "0" moves the screen to step two and records the account, "1" reports that the user never
 * registered, and a null result or any other status shows a network error.
 */
package com.syvovio.laorenji.login;

import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;
import org.ksoap2.serialization.SoapObject;

class CheckUserCallback implements ResultConsumer {
    final LoginFindpwLrj activity;

    CheckUserCallback(LoginFindpwLrj loginFindpwLrj) {
        this.activity = loginFindpwLrj;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        SoapObject resultNode = (SoapObject) result;
        resultNode.getProperty("ReturnMessage");
        resultNode.getProperty("ReturnObject");
        Object returnStatusObject = resultNode.getProperty("ReturnStatus");
        if (returnStatusObject.toString().equals("0")) {
            this.activity.stepOneLayout.setVisibility(View.GONE);
            this.activity.stepTwoLayout.setVisibility(View.VISIBLE);
            this.activity.step = 2;
            // The account is read again from accountEdit when the reply arrives, not taken from
            // the request, so any edit made while the call was pending is what step two shows.
            this.activity.account = this.activity.accountEdit.getText().toString().trim();
            this.activity.yourNameText.setText(this.activity.account);
        } else if (returnStatusObject.toString().equals("1")) {
            Toast.makeText(this.activity, "该用户没有注册过！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
        }
    }
}
