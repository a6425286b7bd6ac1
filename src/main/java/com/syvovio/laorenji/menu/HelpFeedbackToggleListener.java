/*
 * Click handler that expands or collapses the feedback section of the help screen. When
 * feedbackCollapsed is true it shows the layout and sets the up arrow. Otherwise it hides the
 * layout with GONE and sets the down arrow. Either way the flag is inverted, so each tap switches
 * between the two states.
 */
package com.syvovio.laorenji.menu;

import android.view.View;

import com.syvovio.laorenji.R;

class HelpFeedbackToggleListener implements View.OnClickListener
{

    HelpFeedbackToggleListener(HelpManual help)
    {
        helpActivity = help;
    }

    public void onClick(View v)
    {
        if (helpActivity.feedbackCollapsed.booleanValue())
        {
            helpActivity.feedbackLayout.setVisibility(View.VISIBLE);
            helpActivity.feedbackCollapsed = Boolean.valueOf(!helpActivity.feedbackCollapsed.booleanValue());
            helpActivity.feedbackArrow.setBackgroundResource(R.drawable.gray_arrow_up);
        } else
        {
            helpActivity.feedbackLayout.setVisibility(View.GONE);
            helpActivity.feedbackCollapsed = Boolean.valueOf(!helpActivity.feedbackCollapsed.booleanValue());
            helpActivity.feedbackArrow.setBackgroundResource(R.drawable.gray_arrow_down);
        }
    }

    final HelpManual helpActivity;
}
