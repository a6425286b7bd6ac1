/*
 * Drives the get-code button countdown on LoginFindpwLrj from messages whose what is 1, which
 * CountdownTask sends; messages with any other code are ignored.
 */
package com.syvovio.laorenji.login;

import android.os.Handler;
import android.os.Message;

import com.syvovio.laorenji.R;

class CountdownHandler extends Handler {
    final LoginFindpwLrj activity;

    CountdownHandler(LoginFindpwLrj loginFindpwLrj) {
        this.activity = loginFindpwLrj;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.getCodeButton.setText("重新获取" + this.activity.countdownSeconds);
                this.activity.countdownSeconds = this.activity.countdownSeconds - 1;
                // The label shows the value before the decrement, so starting from 180 the button
                // reads 180 down to 0. After 0 is shown, the count reaches -1, both timer objects
                // are cancelled and nulled, countdownSeconds returns to 180, and the button
                // becomes clickable again.
                if (this.activity.countdownSeconds == -1) {
                    this.activity.timer.cancel();
                    this.activity.timer = null;
                    this.activity.timerTask.cancel();
                    this.activity.timerTask = null;
                    this.activity.countdownSeconds = 180;
                    this.activity.getCodeButton.setBackgroundResource(R.drawable.login_findpw_btn_slecr);
                    this.activity.getCodeButton.setClickable(true);
                    this.activity.getCodeButton.setText("获取验证码");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
