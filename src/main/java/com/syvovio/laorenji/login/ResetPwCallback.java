/*
 * Handles the reply to the password reset in step three of recovery on LoginFindpwLrj. Status "0"
 * reports a failed reset, and a null result or any other status shows a network error; in all of
 * these cases step three stays visible. Status "1" reports success and moves the screen to step
 * four.
 */
package com.syvovio.laorenji.login;

import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;
import org.ksoap2.serialization.SoapObject;

class ResetPwCallback implements ResultConsumer {
    final LoginFindpwLrj activity;

    ResetPwCallback(LoginFindpwLrj loginFindpwLrj) {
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
            Toast.makeText(this.activity, "重置密码失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatusObject.toString().equals("1")) {
            Toast.makeText(this.activity, "重置密码成功！", Toast.LENGTH_SHORT).show();
            this.activity.stepThreeLayout.setVisibility(View.GONE);
            this.activity.stepFourLayout.setVisibility(View.VISIBLE);
            // Step four also hides nextStepButton, so the screen offers no next step from there.
            this.activity.nextStepButton.setVisibility(View.GONE);
            this.activity.step = 4;
        } else {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
        }
    }
}
