package com.syvovio.laorenji.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels only the notice. Unlike DialogCancelFinishClickListener, it leaves OperateDialog open.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final OperateDialog dialog;
    private final Dialog notice;

    DialogDismissClickListener(OperateDialog dialog,Dialog notice) {
		this.dialog = dialog;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        notice.cancel();
    }
}
