/*
 * Stops HomePage's periodic refresh when the screen turns off and restarts it through
 * applyRefreshInterval when the screen turns on. Broadcasts with any other action are ignored, so
 * refreshing only pauses while the display is dark.
 */
package com.syvovio.laorenji.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenStateReceiver extends BroadcastReceiver {
    final HomePage page;

    ScreenStateReceiver(HomePage page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            page.applyRefreshInterval();
            Log.i("liufeifei", "屏幕点亮");
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            page.cancelRefresh();
            Log.i("liufeifei", "屏幕休眠");
        }
    }
}
