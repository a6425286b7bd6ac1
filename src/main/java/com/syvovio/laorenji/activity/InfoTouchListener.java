/*
 * Touch listener for the track screen. While the device_info popup is visible, a touch is first
 * dispatched to the popup, then the popup is hidden and the touch consumed. Otherwise the touch
 * passes on.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class InfoTouchListener implements View.OnTouchListener {

    final FootFindActivity activity;

    InfoTouchListener(FootFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View popup = activity.mapView.findViewWithTag("device_info");
        if (popup.isShown()) {
            Log.i("rroe",
                    "dispatch :" + popup.dispatchTouchEvent(event));
            popup.setVisibility(View.INVISIBLE);
            // Consuming this touch means the tap that hides the popup does nothing else.
            return true;
        }
        return false;
    }

}
