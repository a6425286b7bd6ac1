package com.syvovio.laorenji.menu;

import android.widget.RadioGroup;

class AutoRefreshCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener
{

    AutoRefreshCheckedListener(AotoRefreshActivity autorefresh)
    {
        autoRefreshActivity = autorefresh;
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
