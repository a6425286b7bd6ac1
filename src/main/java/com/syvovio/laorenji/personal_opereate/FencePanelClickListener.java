/*
 * Toggles the fence panel. A GONE panel is shown with an up arrow and fences are fetched; a
 * VISIBLE panel is hidden with a down arrow.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

import com.syvovio.laorenji.R;

class FencePanelClickListener implements View.OnClickListener {
    final SystemSetting setting;

    FencePanelClickListener(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void onClick(View v) {
        // An INVISIBLE panel matches neither branch, so the click does nothing.
        if (this.setting.railLayout.getVisibility() == View.GONE) {
            this.setting.railLayout.setVisibility(View.VISIBLE);
            this.setting.deviceCountPullButton.setBackgroundResource(R.drawable.gray_arrow_up);
            // fetchFences runs each time the panel opens.
            this.setting.fetchFences();
        } else if (this.setting.railLayout.getVisibility() == View.VISIBLE) {
            this.setting.railLayout.setVisibility(View.GONE);
            this.setting.deviceCountPullButton.setBackgroundResource(R.drawable.gray_arrow_down);
        }
    }
}
