package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class ConfirmThirdItemClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    ConfirmThirdItemClickListener(SystemSetting systemSetting, Dialog dialog) {

        this.setting = systemSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled before the delete. relationList must hold at least three items;
        // the third one's index and number are sent.
        this.dialog.cancel();
        setting.deleteRelation(setting.relationList.get(2).index, setting.relationList.get(2).number, this.setting);
    }
}
