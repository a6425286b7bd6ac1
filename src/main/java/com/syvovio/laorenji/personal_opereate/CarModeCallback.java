/*
 * Applies the result of the car mode request to SystemSetting. Status 1 sets location mode 1 and
 * status 0 restores the saved locationMode, each with a toast.
 */
package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class CarModeCallback implements ResultConsumer {
    final SystemSetting setting;

    CarModeCallback(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void acceptValue(Object result) {
        // This stays null when result is null, which routes that case into the failure toast
        // below.
        Object returnStatus = null;
        // A null result re-applies the current locationMode so the UI goes back, and the failure
        // toast below also shows.
        if (result == null) {
            Toast.makeText(this.setting, "网络连接错误！", Toast.LENGTH_SHORT).show();
            this.setting.applyLocationMode(this.setting.locationMode);
        } else {
            // A non-null result must be a SoapObject, or this cast throws ClassCastException.
            returnStatus = ((SoapObject) result).getProperty("ReturnStatus");
        }
        // Any status other than "1" or "0" leaves the UI unchanged and shows no toast.
        if (returnStatus == null) {
            Toast.makeText(this.setting, "设置失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatus.toString().equals("1")) {
            this.setting.applyLocationMode(1);
            Toast.makeText(this.setting, "设置成功！", Toast.LENGTH_SHORT).show();
        } else if (returnStatus.toString().equals("0")) {
            this.setting.applyLocationMode(this.setting.locationMode);
            Toast.makeText(this.setting, "设置失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
