package com.syvovio.laorenji.login;

import android.widget.CompoundButton;

class SavePasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Login activity;

    SavePasswordCheckedListener(Login login) {
        this.activity = login;
    }

    /**
     * Copies the new checked state onto savePasswordBox, the box this listener is attached to.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.savePasswordBox.setChecked(isChecked);
    }
}
