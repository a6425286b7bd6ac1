/*
 * Works as the mirror of EmailTabListener. It switches the LoginRegister form back to phone
 * registration by swapping tab backgrounds and text colors, setting the hint to ask for a
 * registration phone number, and setting phoneMode. A click while phoneMode is already true
 * changes nothing.
 */
package com.syvovio.laorenji.login;

import android.graphics.Color;
import android.view.View;

import com.syvovio.laorenji.R;

class RegisterTabListener implements View.OnClickListener {
    final LoginRegister activity;

    RegisterTabListener(LoginRegister loginRegister) {
        this.activity = loginRegister;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.phoneMode) {
            this.activity.phoneRegisterButton.setBackgroundResource(R.drawable.registerbutton_red);
            this.activity.emailRegisterButton.setBackgroundResource(R.drawable.registerbutton_pray);
            this.activity.phoneEdit.setHint("注册手机号");
            // White is used for the selected tab's text.
            this.activity.phoneRegisterButton.setTextColor(Color.WHITE);
            this.activity.emailRegisterButton.setTextColor(-11447983);
            this.activity.phoneMode = true;
        }
    }
}
