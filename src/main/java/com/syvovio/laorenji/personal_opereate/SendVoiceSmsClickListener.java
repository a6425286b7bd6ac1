/*
 * Sends the typed text to the device in OperateDialog.deviceInfo through
 * VoiceSmsCenterActivity.sendSms. It refuses an offline device and empty input, with a toast for
 * each.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;

class SendVoiceSmsClickListener implements View.OnClickListener {
    final VoiceSmsCenterActivity activity;

    SendVoiceSmsClickListener(final VoiceSmsCenterActivity voiceSmsCenterActivity) {
        this.activity = voiceSmsCenterActivity;
    }

    @Override
    public void onClick(final View v) {
        if (OperateDialog.deviceInfo.getOnlineStatus().equals("0")) {
            Toast.makeText(this.activity, "\u7ec8\u7aef\u5df2\u5904\u4e8e\u79bb\u7ebf\u72b6\u6001\uff0c\u4e0d\u80fd\u53d1\u9001\u8bed\u97f3\u77ed\u4fe1", Toast.LENGTH_SHORT).show();
        }
        else {
            final String text = this.activity.inputText.getText().toString();
            // Only the exact empty string is refused, so input made of spaces is sent.
            if (!text.equals("")) {
                // The device id is kept as a string and parsed here; a non-numeric id throws
                // NumberFormatException.
                this.activity.sendSms(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()), text);
            }
            else {
                Toast.makeText(this.activity, "\u53d1\u9001\u6d88\u606f\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
