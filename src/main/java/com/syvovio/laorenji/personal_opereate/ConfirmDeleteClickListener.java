package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

/**
 * Confirms deletion: removes the selected items, rebuilds the list with a non-editable adapter,
 * returns the screen to normal mode, signals the handler and closes the dialog.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {
    final VoiceSmsCenterActivity activity;
    private final Dialog dialog;

    ConfirmDeleteClickListener(final VoiceSmsCenterActivity voiceSmsCenterActivity, final Dialog dialog) {
        this.activity = voiceSmsCenterActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.activity.deleteSelected();
        this.activity.smsListView.invalidate();
        this.activity.smsAdapter.editable = false;
        // The new adapter is built with editable false over the same selectionMap, so it replaces
        // the old one.
        this.activity.smsAdapter = new VoiceSmsAdapter(this.activity, this.activity.selectionMap, false);
        this.activity.smsListView.setAdapter(this.activity.smsAdapter);
        // The check-state listener is set again because the new adapter does not have it.
        this.activity.smsAdapter.setCheckStateListener(this.activity.itemListener);
        this.activity.smsAdapter.notifyDataSetChanged();
        this.activity.showNormalMode();
        (this.activity.message = new Message()).arg1 = 16;
        // The code travels in arg1, not what; the message is also kept in activity.message.
        this.activity.handler.sendMessage(this.activity.message);
        this.dialog.cancel();
    }
}
