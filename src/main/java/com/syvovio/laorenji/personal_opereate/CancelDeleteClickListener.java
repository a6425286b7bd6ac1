package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was given and nothing else; unlike ConfirmDeleteClickListener, it leaves
 * the activity's messages, selection and adapter untouched.
 */
class CancelDeleteClickListener implements View.OnClickListener {
    final VoiceSmsCenterActivity activity;
    private final Dialog dialog;

    CancelDeleteClickListener(final VoiceSmsCenterActivity voiceSmsCenterActivity, final Dialog dialog) {
        this.activity = voiceSmsCenterActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.cancel();
    }
}
