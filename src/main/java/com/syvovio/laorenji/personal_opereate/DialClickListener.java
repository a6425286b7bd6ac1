/*
 * Places a phone call to the telephone number of the device in OperateDialog.deviceInfo and closes
 * CallActivity once the call intent is started.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;

class DialClickListener implements View.OnClickListener {
    final CallActivity activity;

    DialClickListener(final CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public void onClick(final View v) {
        // Dials only when the number is non-empty and not "anyType{}". No number (DeviceDetail keeps
        // it as "") shows a toast.
        if (!OperateDialog.deviceInfo.getTelephone().equals("")) {
            if (!OperateDialog.deviceInfo.getTelephone().equals("") && !OperateDialog.deviceInfo.getTelephone().equals("anyType{}")) {
                // ACTION_CALL dials at once rather than opening the dialer and needs the
                // CALL_PHONE permission; the number is put after "tel:" as it is.
                final Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + OperateDialog.deviceInfo.getTelephone()));
                this.activity.startActivity(intent);
                // finish runs only after a dial, so the toast path leaves the screen open.
                this.activity.finish();
            }
        }
        else {
            Toast.makeText(this.activity, "\u8be5\u7ec8\u7aef\u6ca1\u6709\u7535\u8bdd", Toast.LENGTH_SHORT).show();
        }
    }
}
