/*
 * Handles the result of a device delete request by showing a toast, and on success returns
 * RESULT_OK and closes the details screen.
 */
package com.syvovio.laorenji.menu;

import android.app.Activity;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class DeviceInfoDeleteCallback implements ResultConsumer{
    final DeviceMaganeManinformation activity;

    DeviceInfoDeleteCallback(DeviceMaganeManinformation activity){
        this.activity = activity;
    }

    @Override
    public void acceptValue(Object value) {
        // Null means no result came back. "1" shows success, sets RESULT_OK and closes; "0" shows
        // failure; any other value shows nothing.
        if(value == null){
            Toast.makeText(activity, "网络连接错误！", Toast.LENGTH_SHORT).show();

        }else{
            // These are two separate ifs, but a single value can match at most one of them.
            if(value.toString().equals("0")){
                Toast.makeText(activity, "删除终端失败！", Toast.LENGTH_SHORT).show();
            }
            if(value.toString().equals("1")){
                Toast.makeText(activity, "删除终端成功！", Toast.LENGTH_SHORT).show();
                // The result code is set before finish so that it is delivered when the activity
                // closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
