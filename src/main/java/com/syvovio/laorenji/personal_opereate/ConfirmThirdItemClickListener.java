package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

class ConfirmThirdItemClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    ConfirmThirdItemClickListener(SystemSetting paramSystemSetting, Dialog paramDialog) {

        this.setting = paramSystemSetting;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        // The dialog is cancelled before the delete request. relationList must hold at least three items;
        // the third one's index and name are sent.
        this.dialog.cancel();
        setting.deleteRelation(((ListItem) setting.relationList.get(2)).index, ((ListItem) setting.relationList.get(2)).name, this.setting);
    }
}
