/*
 * Puts the message list into edit mode only when the local store counts at least one message for
 * the current user and device; otherwise the click does nothing.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;

class EnterEditModeClickListener implements View.OnClickListener {
    final VoiceSmsCenterActivity activity;

    EnterEditModeClickListener(final VoiceSmsCenterActivity voiceSmsCenterActivity) {
        this.activity = voiceSmsCenterActivity;
    }

    @Override
    public void onClick(final View view) {
        if (AppGlobals.dataManager.countMessages(AppGlobals.currentUser, OperateDialog.deviceInfo.getDeviceId()) != 0) {
            this.activity.smsAdapter.editable = true;
            // notifyDataSetChanged makes getView redraw each visible row, now with its checkbox
            // shown.
            this.activity.smsAdapter.notifyDataSetChanged();
            this.activity.showEditMode();
        }
    }
}
