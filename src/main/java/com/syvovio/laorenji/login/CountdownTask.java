/*
 * Sends message 1 to the activity's handler on each Timer tick, so the countdown work runs off the
 * Timer thread.
 */
package com.syvovio.laorenji.login;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LoginFindpwLrj activity;

    CountdownTask(LoginFindpwLrj loginFindpwLrj) {
        this.activity = loginFindpwLrj;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
