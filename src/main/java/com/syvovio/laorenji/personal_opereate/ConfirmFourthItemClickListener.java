package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class ConfirmFourthItemClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    ConfirmFourthItemClickListener(SystemSetting paramSystemSetting, Dialog paramDialog) {

        this.setting = paramSystemSetting;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        // The dialog is cancelled before the delete request. relationList must hold at least four items;
        // the fourth one's index and name are sent.
        this.dialog.cancel();
        setting.deleteRelation(((ListItem) setting.relationList.get(3)).index, ((ListItem) setting.relationList.get(3)).name, this.setting);
    }
}
