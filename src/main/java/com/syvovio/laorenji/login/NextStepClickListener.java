/*
 * Checks the trimmed contact input on LoginRegister before moving on. In phone mode, any text that
 * isEmail accepts is rejected with a phone-number toast, and anything else goes to validatePhone.
 * In email mode, only text that isEmail accepts goes to validateEmail.
 */
package com.syvovio.laorenji.login;

import android.view.View;
import android.widget.Toast;

class NextStepClickListener implements View.OnClickListener {
    final LoginRegister activity;

    NextStepClickListener(LoginRegister loginRegister) {
        this.activity = loginRegister;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.phoneMode) {
            if (this.activity.isEmail(this.activity.phoneEdit.getText().toString().trim())) {
                Toast.makeText(this.activity, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            } else {
                this.activity.validatePhone();
            }
        } else if (this.activity.isEmail(this.activity.phoneEdit.getText().toString().trim())) {
            this.activity.validateEmail();
        } else {
            Toast.makeText(this.activity, "请输入正确的电子邮箱！", Toast.LENGTH_SHORT).show();
        }
    }
}
