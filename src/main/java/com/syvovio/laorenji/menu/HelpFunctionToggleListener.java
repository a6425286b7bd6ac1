package com.syvovio.laorenji.menu;

import android.view.View;

import com.syvovio.laorenji.R;

class HelpFunctionToggleListener implements View.OnClickListener
{

    HelpFunctionToggleListener(HelpManual help)
    {
        helpActivity = help;
    }

    public void onClick(View v)
    {
        if (helpActivity.functionCollapsed.booleanValue())
        {
            helpActivity.functionLayout.setVisibility(View.VISIBLE);
            HelpManual help = helpActivity;
            boolean flag;
            if (!helpActivity.functionCollapsed.booleanValue())
            {
                flag = true;
            } else
            {
                flag = false;
            }
            help.functionCollapsed = Boolean.valueOf(flag);
            helpActivity.functionArrow.setBackgroundResource(R.drawable.gray_arrow_up);
        } else
        {
            helpActivity.functionLayout.setVisibility(View.GONE);
            HelpManual help = helpActivity;
            boolean flag;
            if (!helpActivity.functionCollapsed.booleanValue())
            {
                flag = true;
            } else
            {
                flag = false;
            }
            help.functionCollapsed = Boolean.valueOf(flag);
            helpActivity.functionArrow.setBackgroundResource(R.drawable.gray_arrow_down);
        }
    }

    final HelpManual helpActivity;
}
