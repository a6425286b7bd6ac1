package com.syvovio.laorenji.personal_opereate;

import android.view.View;
import android.widget.Toast;

class RelationPanelClickListener implements View.OnClickListener {
    final SystemSetting setting;

    RelationPanelClickListener(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public void onClick(View view) {
        // While relationsCollapsed is true, a click fetches relations, which needs a non-null
        // deviceId. Otherwise exitOnBack is cleared before handleBack runs.
        if (setting.relationsCollapsed) {
            if (setting.deviceId == null) {
                Toast.makeText(this.setting, "终端号为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            setting.fetchRelations();
            return;
        }
        setting.exitOnBack = false;
        setting.handleBack();
    }
}
