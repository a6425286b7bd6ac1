package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Asks AlarmApi for the address at latitude and longitude. The result is returned unchanged.
 */
class AddressLookupProvider implements ResultSupplier {
    final OperateDialog dialog;
    private final String latitude;
    private final String longitude;

    AddressLookupProvider(OperateDialog dialog, String latitude, String longitude) {
        this.dialog = dialog;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Object getValue() {
        return AlarmApi.getAddressByLatLng(latitude, longitude);
    }

}
