package com.syvovio.laorenji.personal_opereate;

import android.view.View;
import android.widget.Toast;

class RelationPanelClickListener implements View.OnClickListener {
    final SystemSetting setting;

    RelationPanelClickListener(SystemSetting paramSystemSetting) {

        this.setting = paramSystemSetting;
    }

    @Override
    public void onClick(View paramView) {
        // While expanded is true, a click fetches settings, which needs a non-null deviceId.
        // Otherwise exitOnBack is cleared before handleBack runs.
        if (setting.expanded) {
            if (setting.deviceId == null) {
                Toast.makeText(this.setting, "终端号为空！", 0).show();
                return;
            }
            setting.fetchSettings();
            return;
        }
        setting.exitOnBack = false;
        setting.handleBack();
    }
}
