/*
 * Reacts to integer event codes on VoipCallActivity by switching on Message.what. Codes come from
 * CallStateReceiver, which forwards CallStateListener's broadcasts, and from CallStartThread,
 * which posts 48. Each case shows a toast, sets statusText, calls startCall or finishes the
 * activity.
 */
package com.syvovio.laorenji.personal_opereate;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridarel.voipsdk.sdkCore;

class CallEventHandler extends Handler {
    final VoipCallActivity activity;

    CallEventHandler(final VoipCallActivity voipCallActivity) {
        this.activity = voipCallActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 32: {
                Toast.makeText(this.activity, "\u767b\u9646\u4e2d\uff0c\u8bf7\u7b49\u5f85", Toast.LENGTH_SHORT).show();
                this.activity.startCall();
                break;
            }

            // 19 is CallStateListener's code for CallEnd, so the SDK call is hung up and the
            // activity finishes whether or not hangUp throws.
            case 19: {
                try {
                    sdkCore.hangUp();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    this.activity.finish();
                }
                this.activity.finish();
                break;
            }

            case 33: {
                Toast.makeText(this.activity, "\u7f51\u7edc\u7535\u8bdd\u672a\u767b\u9646\u6210\u529f", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            }

            // 20 comes from StreamsRunning and only changes the status label, leaving the screen
            // open.
            case 20: {
                this.activity.statusText.setText("\u63a5\u901a\u4e2d...");
                break;
            }

            case 21: {
                Toast.makeText(this.activity, "\u547c\u53eb\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            }

            // CallStartThread posts 48 when startState is not "FIRST", so the call starts without
            // the toast that 32 shows.
            case 48: {
                this.activity.startCall();
                break;
            }
            case 22: {
                this.activity.finish();
                break;
            }
        }
    }
}
