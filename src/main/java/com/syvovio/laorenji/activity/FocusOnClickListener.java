/*
 * Makes the dialog's address field focusable, also in touch mode, whenever the attached view is
 * clicked.
 */
package com.syvovio.laorenji.activity;

import android.view.View;

class FocusOnClickListener implements View.OnClickListener {

    final OperateDialog dialog;

    FocusOnClickListener(OperateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.deviceAddrView.setFocusable(true);
        dialog.deviceAddrView.setFocusableInTouchMode(true);
    }
}
