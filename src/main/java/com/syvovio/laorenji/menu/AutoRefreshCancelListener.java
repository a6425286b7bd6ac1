/*
 * Click handler that cancels the given dialog and then finishes the auto-refresh activity, so one
 * tap closes both the dialog and the screen.
 */
package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

class AutoRefreshCancelListener implements View.OnClickListener{
    final AotoRefreshActivity activity;

    private final Dialog dialog;

    AutoRefreshCancelListener(AotoRefreshActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.finish();
    }
}
