package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Returns AlarmApi.sendAttentionEvent for the stored device id and content each time getValue is
 * called, on the caller's thread.
 */
class SendSmsTask implements ResultSupplier {
    final VoiceSmsCenterActivity activity;
    private final int deviceId;
    private final String content;

    SendSmsTask(final VoiceSmsCenterActivity voiceSmsCenterActivity, final int deviceId, final String content) {
        this.activity = voiceSmsCenterActivity;
        this.deviceId = deviceId;
        this.content = content;
    }

    @Override
    public Object getValue() {
        return AlarmApi.sendAttentionEvent(this.deviceId, this.content);
    }
}
