package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Returns AlarmApi.sendAttentionEvent for the stored flag and numbers each time getValue is
 * called, on the caller's thread.
 */
class SendSmsTask implements ResultSupplier {
    final VoiceSmsCenterActivity activity;
    private final int flag;
    private final String numbers;

    SendSmsTask(final VoiceSmsCenterActivity voiceSmsCenterActivity, final int flag, final String numbers) {
        this.activity = voiceSmsCenterActivity;
        this.flag = flag;
        this.numbers = numbers;
    }

    @Override
    public Object getValue() {
        return AlarmApi.sendAttentionEvent(this.flag, this.numbers);
    }
}
