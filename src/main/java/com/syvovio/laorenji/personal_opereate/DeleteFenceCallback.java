/*
 * Shows the result of a fence delete call as a short toast on the SystemSetting screen, judged by
 * the ReturnStatus property of the SOAP reply.
 */
package com.syvovio.laorenji.personal_opereate;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class DeleteFenceCallback implements ResultConsumer {
    final SystemSetting setting;

    DeleteFenceCallback(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void acceptValue(Object result) {
        // Starts as null so that a null result, after the network error toast, also shows the
        // failure toast below.
        Object returnStatus = null;
        if (result == null) {
            Toast.makeText(this.setting, "网络连接错误！", Toast.LENGTH_SHORT).show();
        } else {
            returnStatus = ((SoapObject) result).getProperty("ReturnStatus");
        }
        if (returnStatus == null) {
            Toast.makeText(this.setting, "删除失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatus.toString().equals("0")) {
            Toast.makeText(this.setting, "删除失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatus.toString().equals("1")) {
            Toast.makeText(this.setting, "删除成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
