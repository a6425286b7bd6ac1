package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class QueryIntervalCallback implements ResultConsumer {
    final SystemSetting setting;

    QueryIntervalCallback(SystemSetting paramSystemSetting) {

        this.setting = paramSystemSetting;
    }

    @Override
    public void acceptValue(Object paramObject) {
        Object localObject = null;
        if (paramObject == null) {
            Toast.makeText(this.setting, "查询失败！", 0).show();
            return;
        } else {
            localObject = ((org.ksoap2.serialization.SoapObject) paramObject).getProperty("ReturnStatus");
        }
        // A null "ReturnStatus" value ends here after the failure toast.
        if (localObject == null) {
            Toast.makeText(this.setting, "查询失败！", 0).show();
            return;
        }


        if (localObject != null) {
            if (localObject.toString().equals("0")) {
                Toast.makeText(this.setting, "查询失败！", 0).show();
            } else if (localObject.toString().equals("1")) {
                Object returnObject = ((org.ksoap2.serialization.SoapObject) paramObject).getProperty("ReturnObject");
                // Under status "1", "ReturnObject" must print as a decimal int, or
                // Integer.parseInt throws NumberFormatException. locationMode is stored before it
                // is applied.
                setting.locationMode = Integer.parseInt(returnObject.toString());
                setting.applyLocationMode(setting.locationMode);
            }
        }
    }
}
