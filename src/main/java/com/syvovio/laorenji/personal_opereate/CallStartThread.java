/*
 * As a separate thread, installs a fresh CallStateListener on VoipCallActivity and then either
 * runs initSdk or, through the activity's handler, asks for startCall.
 */
package com.syvovio.laorenji.personal_opereate;

import android.os.Message;
import android.util.Log;

import com.syvovio.laorenji.activity.HomePage;

class CallStartThread extends Thread {
    final VoipCallActivity activity;

    CallStartThread(final VoipCallActivity voipCallActivity) {
        this.activity = voipCallActivity;
    }

    @Override
    public void run() {
        this.activity.callListener = new CallStateListener(this.activity);
        // Only startState "FIRST" initialises the SDK; any other value posts code 48, so startCall
        // runs on the handler's thread.
        if (!HomePage.startState.equals("FIRST")) {
            final Message message = new Message();
            message.what = 48;
            this.activity.callHandler.sendMessage(message);
            Log.e("\u6253\u7535\u8bdd", "\u4e0d\u662f\u7b2c\u4e00\u6b21\u6253\u7535\u8bdd");
        }
        else {
            this.activity.initSdk();
            Log.e("\u6253\u7535\u8bdd", "\u7b2c\u4e00\u6b21\u6253\u7535\u8bdd");
        }
    }
}
