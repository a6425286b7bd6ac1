/*
 * Cancels the dialog it was given when the view is clicked, leaving HomePage open. Cancelling also
 * fires the dialog's cancel listener, if one is set.
 */
package com.syvovio.laorenji.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final HomePage page;
    private final Dialog dialog;

    DialogCancelClickListener(HomePage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
