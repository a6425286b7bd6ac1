/*
 * Closes AddDeviceActivity2 when the attached view is clicked, by calling finish on the activity
 * it was given.
 */
package com.syvovio.laorenji.activity;

import android.view.View;

class AddDeviceFinishClickListener implements View.OnClickListener {
    final AddDeviceActivity2 activity;

    AddDeviceFinishClickListener(AddDeviceActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
