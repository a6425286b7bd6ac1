/*
 * Click handler that clears SystemSetting's exitOnBack flag and cancels its dialog, so the
 * settings screen stays open.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class CancelExitClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    CancelExitClickListener(SystemSetting systemSetting, Dialog dialog) {

        this.setting = systemSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With the flag false, CollapseOrExitClickListener collapses the relation panel instead of
        // finishing the activity.
        setting.exitOnBack = false;
        this.dialog.cancel();
    }
}
