/*
 * When clicked, closes only the dialog it was built with, leaving the LoginChangepw screen behind
 * it open, unlike DialogOkListener.
 */
package com.syvovio.laorenji.login;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final ChangePwTipListener tipListener;
    private final Dialog dialog;

    DialogCancelListener(ChangePwTipListener changePwTipListener, Dialog dialog) {
        this.tipListener = changePwTipListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
