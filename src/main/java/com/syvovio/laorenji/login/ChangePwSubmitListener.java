/*
 * Forwards every click on its view to LoginChangepw.submitChangePassword, keeping no state beyond
 * the activity reference.
 */
package com.syvovio.laorenji.login;

import android.view.View;

class ChangePwSubmitListener implements View.OnClickListener {
    final LoginChangepw activity;

    ChangePwSubmitListener(LoginChangepw loginChangepw) {
        this.activity = loginChangepw;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitChangePassword();
    }
}
