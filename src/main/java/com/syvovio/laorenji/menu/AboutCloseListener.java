/*
 * Click handler that closes the About screen it was built with, by finishing that activity.
 */
package com.syvovio.laorenji.menu;

import android.view.View;

class AboutCloseListener implements View.OnClickListener
{
    AboutCloseListener(About about)
    {
        aboutActivity = about;
    }

    public void onClick(View v)
    {
        aboutActivity.finish();
    }

    final About aboutActivity;
}
