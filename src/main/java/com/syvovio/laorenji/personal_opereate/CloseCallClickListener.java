/*
 * Click listener that closes the CallActivity it was built with by calling finish, whatever view
 * was clicked.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class CloseCallClickListener implements View.OnClickListener {
    final CallActivity activity;

    CloseCallClickListener(final CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
