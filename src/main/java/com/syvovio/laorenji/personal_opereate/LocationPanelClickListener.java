package com.syvovio.laorenji.personal_opereate;

import android.view.View;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;

class LocationPanelClickListener implements android.view.View.OnClickListener {

    LocationPanelClickListener(SystemSetting systemsetting) {
        owner = systemsetting;
    }

    @Override
    public void onClick(View view) {
        if (owner.locationModeLayout.getVisibility() == 8) {
            owner.locationModeLayout.setVisibility(0);
            owner.countPullButton.setBackgroundResource(R.drawable.gray_arrow_up);
            owner.fetchLocationMode(Integer.parseInt(OperateDialog.deviceInfo.getMacAddress()));
        } else
        if (owner.locationModeLayout.getVisibility() == 0) {
            owner.locationModeLayout.setVisibility(8);
            owner.countPullButton.setBackgroundResource(R.drawable.gray_arrow_down);
        }
    }

    final SystemSetting owner;
}
