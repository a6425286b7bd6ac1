package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Asks AlarmApi for an address given deviceId and deviceKey. The result is returned unchanged.
 */
class AddressLookupProvider implements ResultSupplier {
    final OperateDialog dialog;
    private final String deviceId;
    private final String deviceKey;

    AddressLookupProvider(OperateDialog dialog, String deviceId, String deviceKey) {
        this.dialog = dialog;
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
    }

    @Override
    public Object getValue() {
        Object result = null;
        result = AlarmApi.getAddressByLatLng(deviceId, deviceKey);
        return result;
    }

}
