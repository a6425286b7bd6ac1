/*
 * Handles the reply to the user's device list request. On status 1 with a non-empty ReturnObject,
 * it converts the list to ids with parseDeviceIds and asks the page to fetch their info. A null
 * reply or a missing status shows a failure toast.
 */
package com.syvovio.laorenji.activity;

import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class TerminalListCallback implements ResultConsumer {
    final HomePage page;

    TerminalListCallback(HomePage page) {
        this.page = page;
    }

    @Override
    public void acceptValue(Object value) {
        Object returnObject;
        Object returnStatus;
        if (value == null) {
            Toast.makeText(page, "获取用户终端列表失败", Toast.LENGTH_SHORT).show();
        } else {
            SoapObject reply = (SoapObject) value;
            reply.getProperty("ReturnMessage");
            returnObject = reply.getProperty("ReturnObject");
            returnStatus = reply.getProperty("ReturnStatus");
            if (returnStatus != null) {
                // A status other than 1 ends here without any toast.
                if (returnStatus.toString().equals("1")) {
                    if (returnObject != null) {
                        // An empty ReturnObject text also ends silently, while a missing
                        // ReturnObject shows the no-devices toast.
                        if (returnObject.toString().length() > 0) {
                            String deviceIds = page.parseDeviceIds(returnObject.toString());
                            page.fetchDeviceInfo(deviceIds);
                        }
                    } else {
                        Toast.makeText(page, "您还没添加任何终端!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(page, "获取用户终端列表失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
