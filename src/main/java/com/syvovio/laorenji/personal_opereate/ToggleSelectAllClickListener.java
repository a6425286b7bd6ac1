/*
 * Flips select-all on each click. When the adapter's allSelected is true it calls applySelectAll
 * with false, otherwise with true, so the request is always the opposite of the current flag.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class ToggleSelectAllClickListener implements View.OnClickListener {
    final VoiceSmsCenterActivity activity;

    ToggleSelectAllClickListener(final VoiceSmsCenterActivity voiceSmsCenterActivity) {
        this.activity = voiceSmsCenterActivity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.smsAdapter.allSelected) {
            VoiceSmsCenterActivity.applySelectAll(this.activity, false);
        }
        else {
            VoiceSmsCenterActivity.applySelectAll(this.activity, true);
        }
    }
}
