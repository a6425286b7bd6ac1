/*
 * Counts the checked rows in the activity's selectionMap. With none checked it shows a toast;
 * otherwise it hands a confirmation prompt to VoiceSmsCenterActivity.showMessage. It deletes
 * nothing itself.
 */
package com.syvovio.laorenji.personal_opereate;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Set;

class DeleteSelectedClickListener implements View.OnClickListener {
    final VoiceSmsCenterActivity activity;

    DeleteSelectedClickListener(final VoiceSmsCenterActivity voiceSmsCenterActivity) {
        this.activity = voiceSmsCenterActivity;
    }

    @Override
    public void onClick(final View v) {
        final Set keys = this.activity.selectionMap.keySet();
        int checkedCount = 0;
        // Keys are looked up as Integers from 0 to size-1, the layout VoiceSmsAdapter gives
        // checkedStates; three rows with 0 and 2 checked give checkedCount 2.
        for (int i = 0; i < keys.size(); ++i) {
            if ((Boolean) this.activity.selectionMap.get(i)) {
                ++checkedCount;
            }
        }
        final String[] ids = new String[checkedCount];
        Log.i("liufeifei", "idRet.length == " + ids.length);
        if (ids.length == 0) {
            Toast.makeText(this.activity, "\u8bf7\u52fe\u9009\u60a8\u8981\u5220\u9664\u7684\u6761\u76ee\uff01", Toast.LENGTH_SHORT).show();
        }
        else {
            VoiceSmsCenterActivity.showMessage(this.activity, "\u60a8\u786e\u5b9a\u8981\u5220\u9664\u9009\u4e2d\u6761\u76ee\u5417\uff1f");
        }
    }
}
