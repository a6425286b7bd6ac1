/*
 * Click handler that expands or collapses the FAQ section of the help screen. When faqCollapsed is
 * true it shows the layout and sets the up arrow. Otherwise it hides the layout with GONE, which
 * frees its space, and sets the down arrow. Either way the flag is inverted, so each tap switches
 * between the two states.
 */
package com.syvovio.laorenji.menu;

import android.view.View;

import com.syvovio.laorenji.R;

class HelpFaqToggleListener implements View.OnClickListener
{

    HelpFaqToggleListener(HelpManual help)
    {
        helpActivity = help;
    }

    public void onClick(View v)
    {
        if (helpActivity.faqCollapsed.booleanValue())
        {
            helpActivity.faqLayout.setVisibility(View.VISIBLE);
            helpActivity.faqCollapsed = Boolean.valueOf(!helpActivity.faqCollapsed.booleanValue());
            helpActivity.faqArrow.setBackgroundResource(R.drawable.gray_arrow_up);
        } else
        {
            helpActivity.faqLayout.setVisibility(View.GONE);
            helpActivity.faqCollapsed = Boolean.valueOf(!helpActivity.faqCollapsed.booleanValue());
            helpActivity.faqArrow.setBackgroundResource(R.drawable.gray_arrow_down);
        }
    }

    final HelpManual helpActivity;
}
