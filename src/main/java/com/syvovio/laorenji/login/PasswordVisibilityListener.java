package com.syvovio.laorenji.login;

import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final Login activity;

    PasswordVisibilityListener(Login login) {
        this.activity = login;
    }

    /**
     * Copies the new checked state onto savePasswordBox so that the two boxes stay in step.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.savePasswordBox.setChecked(isChecked);
    }
}
