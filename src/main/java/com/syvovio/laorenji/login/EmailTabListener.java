/*
 * Switches the LoginRegister form from phone to email registration. It swaps the two tab
 * backgrounds and text colors, changes the input hint to ask for a registration email, and clears
 * phoneMode. When phoneMode is already false the click does nothing, so repeated taps leave the
 * state unchanged.
 */
package com.syvovio.laorenji.login;

import android.graphics.Color;
import android.view.View;

import com.syvovio.laorenji.R;

class EmailTabListener implements View.OnClickListener {
    final LoginRegister activity;

    EmailTabListener(LoginRegister loginRegister) {
        this.activity = loginRegister;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.phoneMode) {
            this.activity.phoneRegisterButton.setBackgroundResource(R.drawable.registerbutton_pray);
            this.activity.emailRegisterButton.setBackgroundResource(R.drawable.registerbutton_red);
            this.activity.phoneEdit.setHint("注册邮箱");
            this.activity.phoneRegisterButton.setTextColor(-11447983);
            // White is used for the selected tab's text.
            this.activity.emailRegisterButton.setTextColor(Color.WHITE);
            this.activity.phoneMode = false;
        }
    }
}
