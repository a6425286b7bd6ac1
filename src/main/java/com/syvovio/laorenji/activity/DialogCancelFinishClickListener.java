package com.syvovio.laorenji.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog and then closes OperateDialog itself.
 */
class DialogCancelFinishClickListener implements View.OnClickListener {
    final OperateDialog dialog;
    private final Dialog dialog2;

    DialogCancelFinishClickListener(OperateDialog dialog, Dialog dialog2) {
        this.dialog = dialog;
        this.dialog2 = dialog2;
    }

    @Override
    public void onClick(View arg0) {
        this.dialog2.cancel();
        dialog.finish();
    }
}
