/*
 * Toggles the checked state stored for one row position in the adapter's checkedStates and, when
 * the adapter has a listener, reports the new state to it.
 */
package com.syvovio.laorenji.personal_opereate;

import android.util.Log;
import android.view.View;

class VoiceSmsCheckBoxClickListener implements View.OnClickListener {
    final VoiceSmsAdapter adapter;
    private final Integer position;

    VoiceSmsCheckBoxClickListener(final VoiceSmsAdapter voiceSmsAdapter, final Integer position) {
        this.adapter = voiceSmsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Log.e("\u6267\u884c", "\u6267\u884c\u8fd9\u91cc" + this.adapter.checkBox.isChecked());
        this.adapter.checkBox.isClickable();
        this.adapter.checkBox.isPressed();
        // The stored value is unboxed from Boolean; a true entry becomes false and a false one
        // becomes true.
        if ((Boolean) this.adapter.checkedStates.get(this.position)) {
            this.adapter.checkedStates.put(this.position, false);
        }
        else {
            this.adapter.checkedStates.put(this.position, true);
        }
        if (this.adapter.listener != null) {
            // The value read back here is the one just stored.
            this.adapter.listener.onCheckChanged((Boolean) this.adapter.checkedStates.get(this.position));
        }
    }
}
