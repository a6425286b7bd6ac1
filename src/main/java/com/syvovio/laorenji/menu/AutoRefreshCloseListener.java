/*
 * Click handler for the auto-refresh screen's back button; it only finishes that activity, so
 * nothing is written to the preferences.
 */
package com.syvovio.laorenji.menu;

import android.view.View;

class AutoRefreshCloseListener implements View.OnClickListener
{

    AutoRefreshCloseListener(AotoRefreshActivity activity)
    {
        autoRefreshActivity = activity;
    }

    public void onClick(View v)
    {
        autoRefreshActivity.finish();
    }

    final AotoRefreshActivity autoRefreshActivity;
}
