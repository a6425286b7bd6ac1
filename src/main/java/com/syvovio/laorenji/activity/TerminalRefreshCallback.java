package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

/**
 * Redraws devices after a position refresh. A null reply, a status other than "1", or a
 * ReturnObject with no properties leaves the map unchanged.
 */
class TerminalRefreshCallback implements ResultConsumer {
    final HomePage page;

    TerminalRefreshCallback(HomePage page) {
        this.page = page;
    }

    @Override
    public void acceptValue(Object value) {
        SoapObject reply = (SoapObject) value;
        if (value != null) {
            Object returnObject = reply.getProperty("ReturnObject");
            Object returnStatus = reply.getProperty("ReturnStatus");
            if (returnStatus != null && !returnStatus.toString().equals("0")) {
                if (returnStatus.toString().equals("1")) {
                    if (returnObject != null) {
                        if (((SoapObject) returnObject).getPropertyCount() > 0) {
                            // loadDevices must run before drawDevices.
                            page.loadDevices((SoapObject) returnObject);
                            page.drawDevices();
                        }
                    }
                }
            }
        }
    }
}
