package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class CancelExitClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    CancelExitClickListener(SystemSetting paramSystemSetting, Dialog paramDialog) {

        this.setting = paramSystemSetting;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        // With exitOnBack cleared, CollapseOrExitClickListener collapses the panel instead of
        // finishing the screen.
        setting.exitOnBack = false;
        this.dialog.cancel();
    }
}
