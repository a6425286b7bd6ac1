package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class AlarmQueryCallback implements ResultConsumer {
    final AlarmInformation activity;

    AlarmQueryCallback(AlarmInformation alarmInformation) {

        this.activity = alarmInformation;
    }

    @Override
    public void acceptValue(Object result) {
        // null shows a network error and the text "err" a failed query. Any other value is loaded
        // into alarmInfo before the list refreshes.
        if (result == null) {
            Toast.makeText(this.activity, "网络连接错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.toString().equals("err")) {
            Toast.makeText(this.activity, "查询失败！", Toast.LENGTH_SHORT).show();
            return;
        }


        Toast.makeText(this.activity, "查询成功！", Toast.LENGTH_SHORT).show();
        activity.alarmInfo.loadAlarms(result);
        activity.refreshList();
    }
}
