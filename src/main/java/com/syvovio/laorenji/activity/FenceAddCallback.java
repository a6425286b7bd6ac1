/*
 * Handles the server reply to a fence save. A null reply, a missing status or any status other
 * than "1" shows a failure toast. Status "1" shows success, returns the fence values to the caller
 * with result code 1 and closes the activity.
 */
package com.syvovio.laorenji.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class FenceAddCallback implements ResultConsumer {

    final ElectricFenceActivity activity;

    FenceAddCallback(ElectricFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void acceptValue(Object value) {
        // Stays null when there is no reply, so the missing-status branch below also runs for a
        // null reply.
        Object resultStatus = null;
        if (value == null) {
            Toast.makeText(activity, "网络问题,添加围栏失败", Toast.LENGTH_SHORT)
                    .show();
        } else {
            resultStatus = ((SoapObject) value).getProperty("ReturnStatus");
        }

        if (resultStatus == null) {
            Toast.makeText(activity, "添加围栏失败", Toast.LENGTH_SHORT).show();
        } else if (resultStatus.toString().equals("0")) {
            // Status "0" is shown with the same network-failure message as a missing reply.
            Toast.makeText(activity, "网络问题,添加围栏失败", Toast.LENGTH_SHORT)
                    .show();
        } else if (resultStatus.toString().equals("1")) {
            Toast.makeText(activity, "添加围栏成功", Toast.LENGTH_SHORT).show();
            Bundle bundle = new Bundle();
            // Callers must read these exact keys, including the "Frence" spelling. The values come
            // from FenceSaveTask.
            bundle.putInt("fenceId", activity.fenceId);
            bundle.putString("FrenceLon", activity.sentLongitude);
            bundle.putString("FrenceLat", activity.sentLatitude);
            bundle.putString("FrenceName", activity.sentName);
            bundle.putString("FrenceRadius", activity.sentRadius);
            // The caller receives these extras together with result code 1 in its activity-result
            // callback.
            activity.intent.putExtras(bundle);
            activity.setResult(1, activity.intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "添加围栏失败", Toast.LENGTH_SHORT).show();
        }
    }
}
