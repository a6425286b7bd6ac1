package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

import com.syvovio.laorenji.R;

class CollapseOrExitClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SystemSetting setting;

    CollapseOrExitClickListener(SystemSetting systemSetting, Dialog dialog) {

        this.setting = systemSetting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With exitOnBack set, the list is cleared and nulled before finish(). Otherwise the panel
        // collapses, relationsCollapsed flips and relationList is cleared in place, so it must be
        // non-null.
        if (setting.exitOnBack) {
            this.dialog.cancel();
            if (setting.relationList != null) {
                setting.relationList.clear();
                setting.relationList = null;
            }
            setting.finish();
            return;
        }
        setting.kidtelManageLayout.setVisibility(View.GONE);
        setting.relationsCollapsed = !setting.relationsCollapsed;
        setting.pullButton.setBackgroundResource(R.drawable.gray_arrow_down);
        setting.relationList.clear();
        this.dialog.cancel();
    }
}
