/*
 * Opens OperateDialog for the clicked device. It first closes the menu and member panel with their
 * animations if either is showing, and clears HomePage.mapActive.
 */
package com.syvovio.laorenji.activity;

import android.content.Intent;
import android.view.View;

import com.syvovio.laorenji.views.DeviceViewBig;

class DeviceItemClickListener implements View.OnClickListener {
    final HomePage page;
    private final DeviceViewBig deviceView;

    DeviceItemClickListener(HomePage page, DeviceViewBig deviceView) {
        this.page = page;
        this.deviceView = deviceView;
    }

    @Override
    public void onClick(View v) {
        if (page.menuLayout.isShown()) {
            page.animateMenu(false);
        }
        if (page.memberLayout.isShown()) {
            page.animateMemberPanel(false);
        }
        HomePage.mapActive = false;
        Intent intent = new Intent(page, OperateDialog.class);
        // The device info held by the tapped view is passed as the device_info extra.
        intent.putExtra("device_info", this.deviceView.getDeviceInfo());
        page.startActivity(intent);
    }
}
