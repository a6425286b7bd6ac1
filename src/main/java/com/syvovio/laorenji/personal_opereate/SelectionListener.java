package com.syvovio.laorenji.personal_opereate;

public interface SelectionListener
{

    /**
     * Called after a row checkbox toggles; isChecked is that row's new checked state.
     */
    public abstract void onCheckChanged(boolean isChecked);
}
