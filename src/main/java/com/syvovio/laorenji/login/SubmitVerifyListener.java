/*
 * Checks the registration form on LoginRegister before the code is sent. An empty code, or
 * password fields that differ after trimming, each show a toast and stop; otherwise checkCode gets
 * the code with the stored phone or email. Because of the trimming, passwords that differ only in
 * surrounding spaces count as equal.
 */
package com.syvovio.laorenji.login;

import android.view.View;
import android.widget.Toast;

class SubmitVerifyListener implements View.OnClickListener {
    final LoginRegister activity;

    SubmitVerifyListener(LoginRegister loginRegister) {
        this.activity = loginRegister;
    }

    @Override
    public void onClick(View v) {
        // The code is trimmed first, so a code made only of spaces counts as empty.
        String code = this.activity.codeEdit.getText().toString().trim();
        if (code.equals("")) {
            Toast.makeText(this.activity, "验证码为空！", Toast.LENGTH_SHORT).show();
        } else if (this.activity.passwordEdit.getText().toString().trim().equals(this.activity.passwordAgainEdit.getText().toString().trim())) {
            // Both modes call checkCode and differ only in passing the stored phone or the
            // stored email.
            if (this.activity.phoneMode) {
                this.activity.checkCode(this.activity.phone, code);
            } else {
                this.activity.checkCode(this.activity.email, code);
            }
        } else {
            Toast.makeText(this.activity, "两次输入密码不相同！", Toast.LENGTH_SHORT).show();
        }
    }
}
