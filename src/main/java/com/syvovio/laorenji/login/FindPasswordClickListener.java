package com.syvovio.laorenji.login;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that opens LoginFindpwLrj from Login without finishing Login, so going back
 * returns to it.
 */
class FindPasswordClickListener implements View.OnClickListener {
    final Login activity;

    FindPasswordClickListener(Login login) {
        this.activity = login;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, LoginFindpwLrj.class));
    }
}
