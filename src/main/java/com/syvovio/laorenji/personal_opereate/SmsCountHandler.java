/*
 * Handler that acts only on messages whose arg1 is 16. It counts the stored messages for the
 * current user and device and shows the count in brackets in numberText. It then shows tipText
 * only when that count is zero.
 */
package com.syvovio.laorenji.personal_opereate;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;

class SmsCountHandler extends Handler {
    final VoiceSmsCenterActivity activity;

    SmsCountHandler(VoiceSmsCenterActivity voiceSmsCenterActivity) {
        this.activity = voiceSmsCenterActivity;
    }

    @Override
    public void handleMessage(Message msg) {


        switch (msg.arg1) {
            // Any arg1 other than 16 leaves the views unchanged.
            default:
                return;
            case 16:

                // With 3 stored messages the label reads "(3)". OperateDialog.deviceInfo must be
                // set before this message arrives.
                activity.numberText.setText("(" + AppGlobals.dataManager.countMessages(AppGlobals.currentUser, OperateDialog.deviceInfo.getDeviceId()) + ")");
                int count = AppGlobals.dataManager.countMessages(AppGlobals.currentUser, OperateDialog.deviceInfo.getDeviceId());
                Log.i("devuser", "短信数目==" + count);
                // the tip is only shown while there are no messages
                if (count != 0) {
                    this.activity.tipText.setVisibility(View.GONE);
                    return;
                }


                if (count == 0) {
                    this.activity.tipText.setVisibility(View.VISIBLE);
                    return;
                }
        }
    }
}
