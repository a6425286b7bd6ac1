/*
 * Receives the feedback submission result. A null result shows a short toast. A result whose
 * string form is "0" posts message 2 to the help screen's handler, which shows the success popup.
 * Any other result posts message 1, which shows the failure popup.
 */
package com.syvovio.laorenji.menu;

import android.os.Message;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class HelpFeedbackResultCallback implements ResultConsumer
{

    HelpFeedbackResultCallback(HelpManual help)
    {
        helpActivity = help;
    }

    public void acceptValue(Object result)
    {
        if (result == null)
        {
            Toast.makeText(helpActivity, "", Toast.LENGTH_SHORT).show();
        } else
        if (result.toString().equals("0"))
        {
            Message message = new Message();
            message.what = 2;
            helpActivity.feedbackHandler.sendMessage(message);
        } else
        {
            Message message = new Message();
            message.what = 1;
            helpActivity.feedbackHandler.sendMessage(message);
        }
    }

    final HelpManual helpActivity;
}
