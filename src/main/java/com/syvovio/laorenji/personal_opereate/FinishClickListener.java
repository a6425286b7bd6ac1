/*
 * Click listener that closes the VoiceSmsCenterActivity it was built with; which view was clicked
 * makes no difference.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final VoiceSmsCenterActivity activity;

    FinishClickListener(final VoiceSmsCenterActivity voiceSmsCenterActivity) {
        this.activity = voiceSmsCenterActivity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
