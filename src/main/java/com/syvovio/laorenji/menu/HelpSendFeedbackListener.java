/*
 * Checks the feedback text before sending. After trimming, an empty text or one longer than 100
 * characters only shows a short toast, and an empty text also clears pendingFeedback. A trimmed
 * text of 1 to 100 characters calls submitFeedback, so 100 characters are sent and 101 are
 * rejected.
 */
package com.syvovio.laorenji.menu;

import android.view.View;
import android.widget.Toast;

class HelpSendFeedbackListener implements View.OnClickListener
{

    HelpSendFeedbackListener(HelpManual help)
    {
        helpActivity = help;
    }

    public void onClick(View v)
    {
        if (helpActivity.feedbackInput.getText().toString().trim().equals(""))
        {
            Toast.makeText(helpActivity, "", Toast.LENGTH_SHORT).show();
            helpActivity.pendingFeedback = "";
        } else
        if (helpActivity.feedbackInput.getText().toString().trim().length() > 100)
        {
            Toast.makeText(helpActivity, "", Toast.LENGTH_SHORT).show();
        } else
        {
            helpActivity.submitFeedback();
        }
    }

    final HelpManual helpActivity;
}
