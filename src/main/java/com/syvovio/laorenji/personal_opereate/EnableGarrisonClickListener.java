/*
 * Sends switch state 1 for GarrisonSwitch's deviceId through sendSwitchState. It first requires
 * that the device in OperateDialog.deviceInfo is not reporting online status "0" and that the
 * phone has Wi-Fi or mobile data. Either failure shows its own toast and sends nothing. When both
 * pass, the state and pendingAction are stored on GarrisonSwitch before the send.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;

class EnableGarrisonClickListener implements View.OnClickListener {
    final GarrisonSwitch garrisonSwitch;

    EnableGarrisonClickListener(final GarrisonSwitch garrisonSwitch) {
        this.garrisonSwitch = garrisonSwitch;
    }

    @Override
    public void onClick(final View v) {
        // Only the exact online status "0" stops the command; every other string passes.
        if (!OperateDialog.deviceInfo.getOnlineStatus().equals("0")) {
            final ConnectivityManager connectivityManager = (ConnectivityManager)this.garrisonSwitch.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The non-short-circuit | checks both.
            final boolean wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            final NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A null TYPE_MOBILE entry, as on a device without that network type, is treated as
            // not connected.
            final boolean mobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
            // A connecting network is accepted as well as a connected one.
            if (wifiConnected | mobile) {
                // Every branch sets switchState to 1, so enable always sends 1 whatever the
                // previous value.
                if (this.garrisonSwitch.switchState == 0) {
                    this.garrisonSwitch.switchState = 1;
                }
                else if (this.garrisonSwitch.switchState == 1) {
                    this.garrisonSwitch.switchState = 1;
                }
                else {
                    this.garrisonSwitch.switchState = 1;
                }
                // pendingAction is 1 for enable and 2 for disable, and it is set before the command
                // goes out.
                this.garrisonSwitch.pendingAction = 1;
                // deviceId and switchState come from GarrisonSwitch itself, so the command carries
                // the 1 stored just above.
                this.garrisonSwitch.sendSwitchState(this.garrisonSwitch.deviceId, this.garrisonSwitch.switchState);
            }
            else {
                Toast.makeText(this.garrisonSwitch.getApplicationContext(), "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this.garrisonSwitch.getApplicationContext(), "\u7ec8\u7aef\u79bb\u7ebf\uff0c\u65e0\u6cd5\u8fdb\u884c\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
        }
    }
}
