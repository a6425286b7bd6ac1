/*
 * Closes the LoginChangepw screen on click without sending any password change.
 */
package com.syvovio.laorenji.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LoginChangepw activity;

    FinishClickListener(LoginChangepw loginChangepw) {
        this.activity = loginChangepw;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
