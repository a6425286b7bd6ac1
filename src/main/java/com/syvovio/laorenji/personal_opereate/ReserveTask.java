package com.syvovio.laorenji.personal_opereate;

import com.syvovio.laorenji.service.AlarmApi;
import com.syvovio.laorenji.service.ResultSupplier;

class ReserveTask implements ResultSupplier {
    final CallActivity activity;
    private final String phone;
    private final String phoneEmp;

    /**
     * Stores phoneEmp and phone in the same order they are later passed to callPgyPhone.
     */
    ReserveTask(final CallActivity callActivity, final String phoneEmp, final String phone) {
        this.activity = callActivity;
        this.phoneEmp = phoneEmp;
        this.phone = phone;
    }

    @Override
    public Object getValue() {
        return AlarmApi.callPgyPhone(this.phoneEmp, this.phone);
    }
}
