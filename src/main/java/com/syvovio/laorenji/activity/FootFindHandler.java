/*
 * Handler that performs track playback steps. Each message with what 0 advances selectedIndex by
 * one, then shows that point and updates the progress display.
 */
package com.syvovio.laorenji.activity;

import android.os.Handler;
import android.os.Message;

class FootFindHandler extends Handler {

    final FootFindActivity activity;

    FootFindHandler(FootFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.selectedIndex++;
                activity.showPoint(activity.selectedIndex);
                activity.updateProgress(activity.selectedIndex);
                break;
        }
    }
}
