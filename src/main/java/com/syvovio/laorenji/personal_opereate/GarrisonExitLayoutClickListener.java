package com.syvovio.laorenji.personal_opereate;

import android.view.View;

/**
 * On click, makes exitLayout focusable, including in touch mode, and then calls finish on
 * GarrisonSwitch, which ends that screen.
 */
class GarrisonExitLayoutClickListener implements View.OnClickListener {
    final GarrisonSwitch garrisonSwitch;

    GarrisonExitLayoutClickListener(final GarrisonSwitch garrisonSwitch) {
        this.garrisonSwitch = garrisonSwitch;
    }

    @Override
    public void onClick(final View v) {
        this.garrisonSwitch.exitLayout.setFocusable(true);
        this.garrisonSwitch.exitLayout.setFocusableInTouchMode(true);
        this.garrisonSwitch.finish();
    }
}
