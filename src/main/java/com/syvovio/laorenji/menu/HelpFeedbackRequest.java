/*
 * Supplies the work for the feedback LoadingTask. It sends the feedback box's text, read when
 * getValue runs, together with the current user to AlarmApi.insertQuestion and returns that call's
 * result unchanged.
 */
package com.syvovio.laorenji.menu;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

class HelpFeedbackRequest implements ResultSupplier
{

    HelpFeedbackRequest(HelpManual help)
    {
        helpActivity = help;
    }

    public Object getValue()
    {
        return AlarmApi.insertQuestion(helpActivity.feedbackInput.getText().toString(), AppGlobals.currentUser);
    }

    final HelpManual helpActivity;
}
