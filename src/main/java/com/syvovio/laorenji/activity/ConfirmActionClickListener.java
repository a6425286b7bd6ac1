package com.syvovio.laorenji.activity;

import android.content.Intent;
import android.view.View;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.login.Login;

/**
 * Acts on page.pendingAction. "quit" logs out, "switchlogin" clears the session globals and returns
 * to Login with changeuser set, and other values do nothing.
 */
class ConfirmActionClickListener implements View.OnClickListener {
    final HomePage page;

    ConfirmActionClickListener(HomePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.pendingAction.equals("quit")) {
            page.logout();
        } else if (page.pendingAction.equals("switchlogin")) {
            // The globals are cleared before Login starts, so the next user begins with an empty
            // session.
            AppGlobals.devices = null;
            AppGlobals.deviceList = null;
            AppGlobals.currentUser = null;
            AppGlobals.currentPassword = null;
            AppGlobals.demoMode = null;
            Intent intent = new Intent();
            intent.putExtra("changeuser", true);
            intent.setClass(page, Login.class);
            page.startActivity(intent);
            page.finish();
        }
    }
}
