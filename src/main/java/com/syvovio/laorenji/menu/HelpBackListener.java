/*
 * Click handler for the help screen's back button; it finishes the HelpManual activity.
 */
package com.syvovio.laorenji.menu;

import android.view.View;

class HelpBackListener implements View.OnClickListener
{

    HelpBackListener(HelpManual help)
    {
        helpActivity = help;
    }

    public void onClick(View v)
    {
        helpActivity.finish();
    }

    final HelpManual helpActivity;
}
