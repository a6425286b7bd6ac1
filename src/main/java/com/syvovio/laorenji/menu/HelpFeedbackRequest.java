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
        String s = helpActivity.feedbackInput.getText().toString();
        String s1 = AppGlobals.currentUser;
        return AlarmApi.insertQuestion(s, s1);
    }

    final HelpManual helpActivity;
}
