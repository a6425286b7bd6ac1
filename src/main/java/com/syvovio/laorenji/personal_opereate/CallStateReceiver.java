/*
 * Relays broadcast call codes to VoipCallActivity's CallEventHandler. It takes only
 * callReturnAction intents and sends the code as an empty message, so the code becomes
 * Message.what.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallStateReceiver extends BroadcastReceiver {
    final VoipCallActivity activity;

    CallStateReceiver(final VoipCallActivity voipCallActivity) {
        this.activity = voipCallActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(VoipCallActivity.callReturnAction)) {
            final int code = intent.getIntExtra(VoipCallActivity.callCodeExtra, -1);
            // -1 is both the default for a missing extra and the code for unmapped states, so both
            // are dropped.
            if (code != -1) {
                this.activity.callHandler.sendEmptyMessage(code);
            }
        }
    }
}
