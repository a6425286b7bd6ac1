/*
 * Radio-group change listener for the auto-refresh screen that keeps a reference to that activity.
 * Its switch has only a default case, so no checked id causes any action.
 */
package com.syvovio.laorenji.menu;

import android.widget.RadioGroup;

class AutoRefreshCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener
{

    AutoRefreshCheckedListener(AotoRefreshActivity activity)
    {
        autoRefreshActivity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkId)
    {
        switch (checkId)
        {
        default:
            break;
        }
    }

    final AotoRefreshActivity autoRefreshActivity;
}
