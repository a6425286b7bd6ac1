/*
 * Handles the reply to sending an SMS. On "1" it saves the sent text with a new id and the current
 * time, clears the input, rebuilds the message list and posts a count refresh. On "0" it asks the
 * user to retry, and on null it reports a network error.
 */
package com.syvovio.laorenji.personal_opereate;

import android.os.Message;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class SendSmsCallback implements ResultConsumer {
    /**
     * The text is captured when the callback is built, so the saved record keeps what was sent
     * even though the input field is cleared later.
     */
    private final String content;
    final VoiceSmsCenterActivity activity;

    SendSmsCallback(VoiceSmsCenterActivity voiceSmsCenterActivity, String content) {

        this.activity = voiceSmsCenterActivity;

        this.content = content;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.toString().equals("1")) {
            String time = VoiceSmsCenterActivity.currentTimeText();
            activity.saveSmsRecord(activity.nextMessageId(), this.content, time);
            activity.inputText.setText("");


            // The list gets a new adapter after the record is saved, and the check-state listener
            // is attached again to it.
            activity.smsAdapter = new VoiceSmsAdapter(activity, activity.selectionMap, false);
            activity.smsListView.setAdapter(activity.smsAdapter);
            activity.smsAdapter.setCheckStateListener(activity.itemListener);
            activity.smsAdapter.notifyDataSetChanged();
            activity.smsListView.setStackFromBottom(true);

            activity.message = new Message();
            // arg1 16 is the one value SmsCountHandler acts on: it refreshes the message count and
            // the empty-list tip.
            activity.message.arg1 = 16;
            activity.handler.sendMessage(activity.message);
            Toast.makeText(this.activity, "发送短信成功！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any other result shows no toast.
        if (result.toString().equals("0")) {
            Toast.makeText(this.activity, "发送短信失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
