/*
 * Shows the looked-up terminal address in deviceAddrView. A null value, an empty string or the
 * literal text anyType{} keeps the loading message instead of showing a blank or placeholder
 * address.
 */
package com.syvovio.laorenji.activity;

import com.syvovio.laorenji.service.ResultConsumer;

class TerminalAddressCallback implements ResultConsumer {
    final OperateDialog dialog;

    TerminalAddressCallback(OperateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void acceptValue(Object value) {
        if (value == null) {
            dialog.deviceAddrView.setText("终端地址信息获取中...");
        } else {
            String address = value.toString();
            if (address.equals("")) {
                dialog.deviceAddrView.setText("终端地址信息获取中...");
            } else {
                if (address.equals("anyType{}")) {
                    dialog.deviceAddrView.setText("终端地址信息获取中...");
                } else {
                    dialog.deviceAddrView.setText(address);
                }
            }
        }
    }
}
