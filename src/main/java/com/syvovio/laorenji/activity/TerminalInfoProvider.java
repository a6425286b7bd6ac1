package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Fetches positions for the ids in deviceIds, as built by parseDeviceIds, for the current user. The
 * first argument is always true here.
 */
class TerminalInfoProvider implements ResultSupplier {
    final HomePage page;
    private final String deviceIds;

    TerminalInfoProvider(HomePage page, String deviceIds) {
        this.page = page;
        this.deviceIds = deviceIds;
    }

    @Override
    public Object getValue() {
        return DeviceApi.getDevicePositions(true, deviceIds, AppGlobals.currentUser);
    }
}
