package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class ConfirmFourthItemClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    ConfirmFourthItemClickListener(SystemSetting systemSetting, Dialog dialog) {

        this.setting = systemSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled before the delete. relationList must hold at least four items;
        // the fourth one's index and number are sent.
        this.dialog.cancel();
        setting.deleteRelation(setting.relationList.get(3).index, setting.relationList.get(3).number, this.setting);
    }
}
