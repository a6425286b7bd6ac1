/*
 * Handles the reply to an interval query. A null result, a missing ReturnStatus or status "0"
 * shows the failure toast; status "1" stores ReturnObject as locationMode and applies it.
 */
package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class QueryIntervalCallback implements ResultConsumer {
    final SystemSetting setting;

    QueryIntervalCallback(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public void acceptValue(Object result) {
        Object returnStatus = null;
        if (result == null) {
            Toast.makeText(this.setting, "查询失败！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The cast expects a SoapObject; any other type throws ClassCastException.
            returnStatus = ((SoapObject) result).getProperty("ReturnStatus");
        }
        // A null "ReturnStatus" value ends here after the failure toast.
        if (returnStatus == null) {
            Toast.makeText(this.setting, "查询失败！", Toast.LENGTH_SHORT).show();
            return;
        }


        if (returnStatus != null) {
            // Statuses other than "0" and "1" change nothing and show no toast.
            if (returnStatus.toString().equals("0")) {
                Toast.makeText(this.setting, "查询失败！", Toast.LENGTH_SHORT).show();
            } else if (returnStatus.toString().equals("1")) {
                Object returnObject = ((SoapObject) result).getProperty("ReturnObject");
                // ReturnObject must be a decimal integer; null throws NullPointerException and
                // other text NumberFormatException. The field is set before applyLocationMode
                // runs.
                setting.locationMode = Integer.parseInt(returnObject.toString());
                setting.applyLocationMode(setting.locationMode);
            }
        }
    }
}
