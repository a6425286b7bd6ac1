/*
 * Leaves edit mode: clearing editable and notifying the adapter makes getView hide every checkbox,
 * and then showNormalMode runs. checkedStates is left as it was.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

class ExitEditModeClickListener implements View.OnClickListener {
    final VoiceSmsCenterActivity activity;

    ExitEditModeClickListener(final VoiceSmsCenterActivity voiceSmsCenterActivity) {
        this.activity = voiceSmsCenterActivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.smsAdapter.editable = false;
        this.activity.smsAdapter.notifyDataSetChanged();
        this.activity.showNormalMode();
    }
}
