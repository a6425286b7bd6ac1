package com.syvovio.laorenji.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for Login whose three callbacks are all empty, so changes to the text it watches
 * trigger nothing here.
 */
class AccountTextWatcher implements TextWatcher {
    final Login activity;

    AccountTextWatcher(Login login) {
        this.activity = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
