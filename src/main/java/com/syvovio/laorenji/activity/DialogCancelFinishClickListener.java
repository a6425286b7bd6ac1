/*
 * Handles a click on a notice shown over OperateDialog, where closing the notice should also leave
 * that screen.
 */
package com.syvovio.laorenji.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the notice and then closes OperateDialog itself.
 */
class DialogCancelFinishClickListener implements View.OnClickListener {
    final OperateDialog dialog;
    private final Dialog notice;

    DialogCancelFinishClickListener(OperateDialog dialog, Dialog notice) {
        this.dialog = dialog;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        // The notice is cancelled before finish so its window is not left on a finishing activity.
        this.notice.cancel();
        dialog.finish();
    }
}
