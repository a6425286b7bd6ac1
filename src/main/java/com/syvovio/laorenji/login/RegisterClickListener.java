/*
 * Starts the LoginRegister activity from the Login activity on every click of the bound view; this
 * listener does not finish Login.
 */
package com.syvovio.laorenji.login;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final Login activity;

    RegisterClickListener(Login login) {
        this.activity = login;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, LoginRegister.class));
    }
}
