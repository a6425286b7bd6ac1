/*
 * Turns the login reply into navigation and stored state for the Login screen. A null result shows
 * a network error, status "0" reports a wrong username or password, and any other unknown status
 * also shows a network error. Status "1" stores the returned password, saves login data, opens
 * HomePage and finishes Login. A missing ReturnStatus produces no message at all.
 */
package com.syvovio.laorenji.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.syvovio.laorenji.activity.HomePage;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.ResultConsumer;
import org.ksoap2.serialization.SoapObject;

class LoginCallback implements ResultConsumer {
    final Login activity;

    LoginCallback(Login login) {
        this.activity = login;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        SoapObject resultNode = (SoapObject) result;
        Object returnStatusObject = resultNode.getProperty("ReturnStatus");
        if (returnStatusObject != null) {
            if (returnStatusObject.toString().equals("0")) {
                Toast.makeText(this.activity, "用户名或密码错误", Toast.LENGTH_SHORT).show();
            } else if (returnStatusObject.toString().equals("1")) {
                Log.i("login", "登录成功");
                // The "Password" entry of ReturnObject is stored in AppGlobals.voipPassword. Both
                // ReturnObject and that entry must be present.
                AppGlobals.voipPassword = ((SoapObject) resultNode.getProperty("ReturnObject")).getProperty("Password").toString();
                // saveRememberFlag runs only while the static Login.loaded is false, while
                // saveLoginState runs on every successful login.
                if (!Login.loaded) {
                    this.activity.saveRememberFlag();
                }
                this.activity.saveLoginState();
                // When AppGlobals.rememberPassword is already true, the account is stored with its
                // password and the adapter is refreshed before HomePage starts.
                if (AppGlobals.rememberPassword) {
                    this.activity.saveAccountWithPassword();
                    this.activity.adapter.notifyDataSetChanged();
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(this.activity, HomePage.class);
                    this.activity.startActivity(loginIntent);
                    this.activity.finish();
                } else {
                    // First login in this process. finish() does not stop this method, so saving
                    // the account name and refreshing the adapter still run after it. Setting
                    // AppGlobals.rememberPassword sends later logins through the branch above.
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(this.activity, HomePage.class);
                    this.activity.startActivity(loginIntent);
                    this.activity.finish();
                    this.activity.saveAccountName();
                    this.activity.adapter.notifyDataSetChanged();
                    AppGlobals.rememberPassword = true;
                }
            } else {
                Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
