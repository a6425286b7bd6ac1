/*
 * Passes a click on the login button to Login.attemptLogin, which does all the work.
 */
package com.syvovio.laorenji.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final Login login;

    LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
    	login.attemptLogin();
    }
}
