package com.syvovio.laorenji.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels only dialog2. Unlike DialogCancelFinishClickListener, it leaves OperateDialog open.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final OperateDialog dialog;
    private final Dialog dialog2;

    DialogDismissClickListener(OperateDialog dialog,Dialog dialog2) {
		this.dialog = dialog;
        this.dialog2 = dialog2;
    }

    @Override
    public void onClick(View arg0) {
        dialog2.cancel();
    }
}
