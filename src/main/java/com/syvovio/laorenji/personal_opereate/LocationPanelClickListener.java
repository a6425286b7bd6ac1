/*
 * Toggles the location-mode panel and flips the arrow drawable on countPullButton; each opening
 * also asks SystemSetting to fetch the current mode for the selected device.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;

class LocationPanelClickListener implements android.view.View.OnClickListener {

    LocationPanelClickListener(SystemSetting systemSetting) {
        owner = systemSetting;
    }

    @Override
    public void onClick(View view) {
        // Any other visibility, such as INVISIBLE, matches neither branch and the click does
        // nothing.
        if (owner.locationModeLayout.getVisibility() == View.GONE) {
            owner.locationModeLayout.setVisibility(View.VISIBLE);
            owner.countPullButton.setBackgroundResource(R.drawable.gray_arrow_up);
            // The device id string must be a decimal int or parseInt throws; closing the panel
            // never refetches.
            owner.fetchLocationMode(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()));
        } else
        if (owner.locationModeLayout.getVisibility() == View.VISIBLE) {
            owner.locationModeLayout.setVisibility(View.GONE);
            owner.countPullButton.setBackgroundResource(R.drawable.gray_arrow_down);
        }
    }

    final SystemSetting owner;
}
