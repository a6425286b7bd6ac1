package com.syvovio.laorenji.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer tick for playback. The UI work is passed to handler.
 */
class TraceTimerTask extends TimerTask {

    final FootFindActivity activity;

    TraceTimerTask(FootFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Ticks while paused are dropped, not queued.
        if (!activity.isPaused) {
            Message msg = Message.obtain();
            msg.what = 0;
            activity.handler.sendMessage(msg);
        }
    }
}
