/*
 * On click, cancels its dialog and then finishes the LoginChangepw screen, which it reaches
 * through the ChangePwTipListener that created it.
 */
package com.syvovio.laorenji.login;

import android.app.Dialog;
import android.view.View;

class DialogOkListener implements View.OnClickListener {
    final ChangePwTipListener tipListener;
    private final Dialog dialog;

    DialogOkListener(ChangePwTipListener changePwTipListener, Dialog dialog) {
        this.tipListener = changePwTipListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        this.tipListener.activity.finish();
    }
}
