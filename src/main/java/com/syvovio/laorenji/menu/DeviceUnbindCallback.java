/*
 * Handles the SOAP reply to a device unbind request on the device management screen. It shows a
 * toast for each outcome and, on success, posts message 1 to the screen's refresh handler, which
 * DeviceManageHandler handles by removing the row at selectedIndex.
 */
package com.syvovio.laorenji.menu;

import android.os.Message;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class DeviceUnbindCallback implements ResultConsumer {
    final DeviceManage manage;

    DeviceUnbindCallback(DeviceManage manage){
        this.manage = manage;
    }

    @Override
    public void acceptValue(Object value) {
        SoapObject node = (SoapObject) value;
        if (value == null) {
            Toast.makeText(manage,"网络连接错误！",Toast.LENGTH_SHORT).show();

        } else {
            Object status = node.getProperty("ReturnStatus");
            if (status== null) {
                Toast.makeText(manage,"账户或者IMEI错误！",Toast.LENGTH_SHORT).show();

            } else {
                // Only "1" counts as success; "0" shows the error toast, and any other status
                // value does nothing.
                if (status.toString().equals("0")) {
                    Toast.makeText(manage,"账户或者IMEI错误！",Toast.LENGTH_SHORT).show();

                } else if (status.toString().equals("1")) {
                    Toast.makeText(manage,"解绑示例关爱手机成功！",Toast.LENGTH_SHORT).show();

                    Message msg = new Message();
                    msg.what = 1;
                    manage.refreshHandler.sendMessage(msg);
                }
            }
        }
    }
}
