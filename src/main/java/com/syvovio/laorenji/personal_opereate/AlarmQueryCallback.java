package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class AlarmQueryCallback implements ResultConsumer {
    final AlarmInformation information;

    AlarmQueryCallback(AlarmInformation paramAlarmInformation) {

        this.information = paramAlarmInformation;
    }

    @Override
    public void acceptValue(Object paramObject) {
        // null shows a network error and the text "err" a failed query. Any other value is loaded
        // into appState before the list refreshes.
        if (paramObject == null) {
            Toast.makeText(this.information, "网络连接错误！", 0).show();
            return;
        }
        if (paramObject.toString().equals("err")) {
            Toast.makeText(this.information, "查询失败！", 0).show();
            return;
        }


        Toast.makeText(this.information, "查询成功！", 0).show();
        information.appState.loadAlarms(paramObject);
        information.refreshList();
    }
}
