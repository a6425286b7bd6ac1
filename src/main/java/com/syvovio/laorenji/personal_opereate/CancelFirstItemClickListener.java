package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

/**
 * Only cancels the dialog, which also fires any cancel listener set on it; setting is never read.
 */
class CancelFirstItemClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    CancelFirstItemClickListener(SystemSetting paramSystemSetting, Dialog paramDialog) {

        this.setting = paramSystemSetting;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.cancel();
    }
}
