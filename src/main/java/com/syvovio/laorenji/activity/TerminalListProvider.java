/*
 * Supplies the current user's device list by calling DeviceApi.getPersonDevices each time getValue
 * runs, and returns the raw reply unchanged.
 */
package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

class TerminalListProvider implements ResultSupplier {
    final HomePage page;

    TerminalListProvider(HomePage page) {
        this.page = page;
    }

    @Override
    public Object getValue() {
        return DeviceApi.getPersonDevices(AppGlobals.currentUser);
    }
}
