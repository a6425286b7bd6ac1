/*
 * Click handler that cancels the given dialog and nothing else, leaving the auto-refresh activity
 * open, unlike the cancel listener, which also finishes it.
 */
package com.syvovio.laorenji.menu;

import android.app.Dialog;
import android.view.View;

class AutoRefreshDismissListener implements View.OnClickListener{
    final AotoRefreshActivity activity;

    private final Dialog dialog;

    AutoRefreshDismissListener(AotoRefreshActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
