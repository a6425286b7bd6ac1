/*
 * Runs off the main thread and reports only through page.handler. Each reply is read as a
 * SoapObject with ReturnObject and ReturnStatus properties, and a status text of 1 means success.
 */
package com.syvovio.laorenji.activity;

import android.os.Message;
import android.util.Log;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;

import org.ksoap2.serialization.SoapObject;

/**
 * Background job that fetches the user's devices, then their positions, and reports to the page
 * handler. Message 1 is sent first. After it, every path ends in either 4, carrying the position
 * list, 5 when the user has no devices, or 3 on any failure.
 */
class TerminalAddressTask implements Runnable {
    final HomePage page;

    TerminalAddressTask(HomePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Message 1 goes out before any network call, so the page can react before the requests
        // block.
        page.handler.sendEmptyMessage(1);
        Object reply = DeviceApi.getPersonDevices(AppGlobals.currentUser);
        if (reply != null) {
            SoapObject devices = (SoapObject) reply;
            devices.getProperty("ReturnMessage");
            Object deviceList = devices.getProperty("ReturnObject");
            Object statusObject = devices.getProperty("ReturnStatus");
            // A missing status, or any status text other than 1, counts as failure.
            if (statusObject != null && statusObject.toString().equals("1")) {
                if (deviceList != null) {
                    // parseDeviceIds turns the device list text into the id string that
                    // getDevicePositions takes.
                    String deviceIds = page.parseDeviceIds(deviceList.toString());
                    // reply is reused for the second call, and deviceList is then overwritten with
                    // the positions.
                    reply = DeviceApi.getDevicePositions(true, deviceIds, AppGlobals.currentUser);
                    if (reply != null) {
                        SoapObject positions = (SoapObject) reply;
                        positions.getProperty("ReturnMessage");
                        deviceList = positions.getProperty("ReturnObject");
                        Object status = positions.getProperty("ReturnStatus");
                        Log.i("liufeifei", "终端地址信息:" + deviceList);
                        if (status != null && status.toString().equals("1")) {
                            Message msg = Message.obtain();
                            msg.what = 4;
                            // The handler receives the positions' ReturnObject as a SoapObject.
                            msg.obj = (SoapObject) deviceList;
                            page.handler.sendMessage(msg);
                        } else {
                            page.handler.sendEmptyMessage(3);
                        }
                    } else {
                        page.handler.sendEmptyMessage(3);
                    }
                } else {
                    // A successful reply with no ReturnObject means the user has no devices, so it
                    // is reported as 5 rather than as an error.
                    page.handler.sendEmptyMessage(5);
                }
            } else {
                page.handler.sendEmptyMessage(3);
            }
        } else {
            page.handler.sendEmptyMessage(3);
        }
    }
}
