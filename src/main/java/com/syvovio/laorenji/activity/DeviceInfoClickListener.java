/*
 * Click listener that DeviceOverlay attaches to the device info popup, keeping a reference to the
 * overlay that created it.
 */
package com.syvovio.laorenji.activity;

import android.view.View;

class DeviceInfoClickListener implements View.OnClickListener {

    final DeviceOverlay overlay;

    DeviceInfoClickListener(DeviceOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {

    }

}
