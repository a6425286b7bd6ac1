package com.syvovio.laorenji.personal_opereate;

import android.view.View;

/**
 * Flips the checked flag stored for one position in the adapter's checkedStates map, then reports
 * the new value to the adapter's listener if one is set.
 */
class PetVoiceCheckBoxClickListener implements View.OnClickListener {

    final PetVoiceAdapter adapter;

    private final Integer position;

    PetVoiceCheckBoxClickListener(PetVoiceAdapter petVoiceAdapter, Integer position)
    {
        adapter=petVoiceAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // A position with no entry gives null, and unboxing it throws NullPointerException.
        if(((Boolean)adapter.checkedStates.get(position)).booleanValue())
            adapter.checkedStates.put(position, Boolean.valueOf(false));
        else
            adapter.checkedStates.put(position, Boolean.valueOf(true));
        // The listener gets the state after the flip: true becomes false.
        if(adapter.listener != null)
            adapter.listener.onCheckChanged(((Boolean)adapter.checkedStates.get(position)).booleanValue());
    }

}
