package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class ConfirmFifthItemClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    ConfirmFifthItemClickListener(SystemSetting systemSetting, Dialog dialog) {

        this.setting = systemSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled before the delete. relationList must hold at least five items;
        // the fifth one's index and number are sent.
        this.dialog.cancel();
        setting.deleteRelation(setting.relationList.get(4).index, setting.relationList.get(4).number, this.setting);
    }
}
