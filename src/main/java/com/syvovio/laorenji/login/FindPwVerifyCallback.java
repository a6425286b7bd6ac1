/*
 * Handles the reply to the verification-code check in step two of password recovery on
 * LoginFindpwLrj. A null result, or a status that is neither "0" nor "1", shows a network-error
 * toast and leaves the screen on step two.
 */
package com.syvovio.laorenji.login;

import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;
import org.ksoap2.serialization.SoapObject;

class FindPwVerifyCallback implements ResultConsumer {
    final LoginFindpwLrj activity;

    FindPwVerifyCallback(LoginFindpwLrj loginFindpwLrj) {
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
        // "1" advances from step 2 to step 3 by hiding the step-two layout and showing step three.
        // "0" means a wrong or expired code.
        Object returnStatusObject = resultNode.getProperty("ReturnStatus");
        if (returnStatusObject.toString().equals("0")) {
            Toast.makeText(this.activity, "验证码输入错误或超时！", Toast.LENGTH_SHORT).show();
        } else if (returnStatusObject.toString().equals("1")) {
            this.activity.stepTwoLayout.setVisibility(View.GONE);
            this.activity.stepThreeLayout.setVisibility(View.VISIBLE);
            // step is set to 3 together with the layout swap, so the activity's step field always
            // matches the visible layout.
            this.activity.step = 3;
        } else {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
        }
    }
}
