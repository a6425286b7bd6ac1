/*
 * Click listener that closes the GarrisonSwitch screen it was built with; the clicked view is
 * ignored, and finish is the only effect.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class CloseGarrisonClickListener implements View.OnClickListener {
    final GarrisonSwitch garrisonSwitch;

    CloseGarrisonClickListener(final GarrisonSwitch garrisonSwitch) {
        this.garrisonSwitch = garrisonSwitch;
    }

    @Override
    public void onClick(final View v) {
        this.garrisonSwitch.finish();
    }
}
