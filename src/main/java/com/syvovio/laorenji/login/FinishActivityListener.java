/*
 * Closes the LoginRegister screen on click, with no confirmation and nothing saved.
 */
package com.syvovio.laorenji.login;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final LoginRegister activity;

    FinishActivityListener(LoginRegister loginRegister) {
        this.activity = loginRegister;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
