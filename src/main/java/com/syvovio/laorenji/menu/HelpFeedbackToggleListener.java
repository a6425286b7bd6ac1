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
            HelpManual help = helpActivity;
            boolean flag;
            if (!helpActivity.feedbackCollapsed.booleanValue())
            {
                flag = true;
            } else
            {
                flag = false;
            }
            help.feedbackCollapsed = Boolean.valueOf(flag);
            helpActivity.feedbackArrow.setBackgroundResource(R.drawable.gray_arrow_up);
        } else
        {
            helpActivity.feedbackLayout.setVisibility(View.GONE);
            HelpManual help = helpActivity;
            boolean flag;
            if (!helpActivity.feedbackCollapsed.booleanValue())
            {
                flag = true;
            } else
            {
                flag = false;
            }
            help.feedbackCollapsed = Boolean.valueOf(flag);
            helpActivity.feedbackArrow.setBackgroundResource(R.drawable.gray_arrow_down);
        }
    }

    final HelpManual helpActivity;
}
