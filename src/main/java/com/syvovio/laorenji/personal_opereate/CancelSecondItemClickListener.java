/*
 * Clicking cancels the dialog handed to the constructor; nothing else runs, matching the first,
 * third, fourth and fifth item cancel listeners.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class CancelSecondItemClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    CancelSecondItemClickListener(SystemSetting systemSetting, Dialog dialog) {

        this.setting = systemSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
