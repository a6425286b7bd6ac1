/*
 * Forwards every click on its view to CallActivity.callOperator and keeps the activity reference
 * for the life of the listener.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class CallBackClickListener implements View.OnClickListener {
    final CallActivity activity;

    CallBackClickListener(final CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public void onClick(final View v) {
        // Delegates the whole action to callOperator.
        this.activity.callOperator();
    }
}
