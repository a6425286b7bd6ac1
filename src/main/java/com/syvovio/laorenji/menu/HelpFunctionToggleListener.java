/*
 * Click handler that expands or collapses the function-introduction section of the help screen.
 * When functionCollapsed is true it shows the layout and sets the up arrow. Otherwise it hides the
 * layout with GONE and sets the down arrow. Either way the flag is inverted, so each tap switches
 * between the two states.
 */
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
            helpActivity.functionCollapsed = Boolean.valueOf(!helpActivity.functionCollapsed.booleanValue());
            helpActivity.functionArrow.setBackgroundResource(R.drawable.gray_arrow_up);
        } else
        {
            helpActivity.functionLayout.setVisibility(View.GONE);
            helpActivity.functionCollapsed = Boolean.valueOf(!helpActivity.functionCollapsed.booleanValue());
            helpActivity.functionArrow.setBackgroundResource(R.drawable.gray_arrow_down);
        }
    }

    final HelpManual helpActivity;
}
