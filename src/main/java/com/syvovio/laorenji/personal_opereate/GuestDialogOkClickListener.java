/*
 * The OK button acts exactly like cancel: each click cancels the guest dialog, firing any cancel
 * listener on it, and changes nothing in SystemSetting.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class GuestDialogOkClickListener implements android.view.View.OnClickListener {

    GuestDialogOkClickListener(SystemSetting systemSetting, Dialog dialog) {
        owner = systemSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }

    final SystemSetting owner;
    private final Dialog dialog;
}
