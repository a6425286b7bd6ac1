/*
 * Turns feedback result messages into popups on the help screen. A message with what 1 records
 * state "1" and shows the failure view, what 2 records "2" and shows the success view, and other
 * codes are ignored.
 */
package com.syvovio.laorenji.menu;

import android.os.Handler;
import android.os.Message;

class HelpManualFeedbackHandler extends Handler
{

    HelpManualFeedbackHandler(HelpManual help)
    {
        helpActivity = help;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        default:
            break;
        case 1:
            helpActivity.feedbackState = "1";
            helpActivity.showFeedbackResult(helpActivity.feedbackState);
            break;
        case 2:
            helpActivity.feedbackState = "2";
            helpActivity.showFeedbackResult(helpActivity.feedbackState);
            break;
        }
    }

    final HelpManual helpActivity;
}
