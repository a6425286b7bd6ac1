/*
 * Timer task that posts message 0 to HomePage's handler on each run. This moves the refresh work
 * off the timer thread and onto the handler's thread.
 */
package com.syvovio.laorenji.activity;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final HomePage page;

    RefreshTimerTask(HomePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Log.i("zhubo", "定时刷新");
        Message msg = Message.obtain();
        msg.what = 0;
        page.handler.sendMessage(msg);
        Log.i("liufeifei", "按自动刷新设置中的秒数（10,30,60）执行刷新");
    }
}
