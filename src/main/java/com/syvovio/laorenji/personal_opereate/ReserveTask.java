package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

class ReserveTask implements ResultSupplier {
    final CallActivity activity;
    private final String deviceId;
    private final String user;

    /**
     * Stores user and deviceId in the same order they are later passed to callPgyPhone.
     */
    ReserveTask(final CallActivity callActivity, final String user, final String deviceId) {
        this.activity = callActivity;
        this.user = user;
        this.deviceId = deviceId;
    }

    @Override
    public Object getValue() {
        return AlarmApi.callPgyPhone(this.user, this.deviceId);
    }
}
