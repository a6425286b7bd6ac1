/*
 * Keeps allSelected and the select-all button label in step with changes to single checkboxes. An
 * uncheck while all were selected clears the flag, and a check that leaves isAllSelected true sets
 * it.
 */
package com.syvovio.laorenji.personal_opereate;

class SelectAllStateListener implements CheckStateListener {
    final VoiceSmsCenterActivity activity;

    SelectAllStateListener(final VoiceSmsCenterActivity voiceSmsCenterActivity) {
        this.activity = voiceSmsCenterActivity;
    }

    @Override
    public void onCheckChanged(final boolean isChecked) {
        // A check while already all selected, or an uncheck while not, changes nothing.
        if (this.activity.smsAdapter.allSelected) {
            if (!isChecked) {
                this.activity.smsAdapter.allSelected = false;
                this.activity.selectAllButton.setText("\u5168\u9009");
            }
        }
        else if (isChecked && this.activity.isAllSelected()) {
            this.activity.smsAdapter.allSelected = true;
            this.activity.selectAllButton.setText("\u5168\u4e0d\u9009");
        }
    }
}
