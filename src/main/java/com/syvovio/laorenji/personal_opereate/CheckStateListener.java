/*
 * Callback for a change in a checked state; VoiceSmsAdapter holds one and SelectAllStateListener
 * implements it.
 */
package com.syvovio.laorenji.personal_opereate;

public interface CheckStateListener {
    void onCheckChanged(final boolean isChecked);
}
