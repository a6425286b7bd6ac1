package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Fetches positions for the ids in address, as built by parseDeviceIds, for the current user. The
 * first argument is always true here.
 */
class TerminalInfoProvider implements ResultSupplier {
    final HomePage page;
    private final String address;

    TerminalInfoProvider(HomePage page, String address) {
        this.page = page;
        this.address = address;
    }

    @Override
    public Object getValue() {
        Object result = null;
        result = DeviceApi.getDevicePositions(true, address, AppGlobals.currentUser);
        return result;
    }
}
