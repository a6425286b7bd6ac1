/*
 * Turns the change-password reply into feedback on LoginChangepw: a missing ReturnStatus, "0"
 * (wrong old password) and "1" (success) each show a toast, and only "1" also closes the screen;
 * any other status value shows nothing and leaves the screen open.
 */
package com.syvovio.laorenji.login;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;
import org.ksoap2.serialization.SoapObject;

class ChangePwCallback implements ResultConsumer {
    final LoginChangepw activity;

    ChangePwCallback(LoginChangepw loginChangepw) {
        this.activity = loginChangepw;
    }

    @Override
    public void acceptValue(Object result) {
        // A null result is reported as a network connection error.
        if (result == null) {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        Object returnStatusObject = ((SoapObject) result).getProperty("ReturnStatus");
        if (returnStatusObject == null) {
            Toast.makeText(this.activity, "修改密码失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatusObject.toString().equals("0")) {
            Toast.makeText(this.activity, "旧密码输入错误！", Toast.LENGTH_SHORT).show();
        } else if (returnStatusObject.toString().equals("1")) {
            Toast.makeText(this.activity, "修改密码成功！", Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }
}
