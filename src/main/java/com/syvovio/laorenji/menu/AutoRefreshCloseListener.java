package com.syvovio.laorenji.menu;

import android.view.View;

class AutoRefreshCloseListener implements View.OnClickListener
{

    AutoRefreshCloseListener(AotoRefreshActivity autorefresh)
    {
        autoRefreshActivity = autorefresh;
    }

    public void onClick(View v)
    {
        autoRefreshActivity.finish();
    }

    final AotoRefreshActivity autoRefreshActivity;
}
