/*
 * Turns the SOAP reply to an email verification code request into a toast. A null result shows the
 * network error, and otherwise the ReturnStatus property chooses between success and failure.
 */
package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;
import org.ksoap2.serialization.SoapObject;

class SendEmailCodeCallback implements ResultConsumer {
    final LoginFindpwLrj activity;

    SendEmailCodeCallback(LoginFindpwLrj loginFindpwLrj) {
        this.activity = loginFindpwLrj;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-null result must be a SoapObject, or this cast throws ClassCastException.
        SoapObject resultNode = (SoapObject) result;
        // The results of the ReturnMessage and ReturnObject reads are discarded, and only
        // ReturnStatus decides the toast.
        resultNode.getProperty("ReturnMessage");
        resultNode.getProperty("ReturnObject");
        Object returnStatusObject = resultNode.getProperty("ReturnStatus");
        // "1" means the code was sent and "0" that sending failed. Any other status shows the
        // network error toast.
        if (returnStatusObject.toString().equals("0")) {
            Toast.makeText(this.activity, "验证码获取失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatusObject.toString().equals("1")) {
            Toast.makeText(this.activity, "验证码获取成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
        }
    }
}
