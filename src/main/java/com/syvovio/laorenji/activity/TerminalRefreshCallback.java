package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.service.ResultConsumer;

import org.b.a.h;

/**
 * Redraws devices after a position refresh. A null reply, a status other than "1", or an a_() of
 * zero leaves the map unchanged.
 */
class TerminalRefreshCallback implements ResultConsumer {
    final HomePage page;

    TerminalRefreshCallback(HomePage page) {
        this.page = page;
    }

    @Override
    public void acceptValue(Object value) {
        h list = (h) value;
        if (value != null) {
            Object returnObject = list.d("ReturnObject");
            Object returnStatus = list.d("ReturnStatus");
            if (returnStatus != null && !returnStatus.toString().equals("0")) {
                if (returnStatus.toString().equals("1")) {
                    if (returnObject != null) {
                        if (((h) returnObject).a_() > 0) {
                            // loadDevices must run before drawDevices.
                            page.loadDevices((h) returnObject);
                            page.drawDevices();
                        }
                    }
                }
            }
        }
    }
}
