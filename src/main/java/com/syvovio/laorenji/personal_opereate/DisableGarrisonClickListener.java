/*
 * Sends switch state 0 for GarrisonSwitch's deviceId through sendSwitchState. Two checks come
 * first: the device in OperateDialog.deviceInfo must not report online status "0", and the phone
 * must have Wi-Fi or mobile data. Each failed check shows its own toast and sends nothing. On
 * success it stores the state and pendingAction on GarrisonSwitch before sending.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;

class DisableGarrisonClickListener implements View.OnClickListener {
    final GarrisonSwitch garrisonSwitch;

    DisableGarrisonClickListener(final GarrisonSwitch garrisonSwitch) {
        this.garrisonSwitch = garrisonSwitch;
    }

    @Override
    public void onClick(final View v) {
        // Only the exact string "0" blocks the command; any other online status lets it through.
        if (!OperateDialog.deviceInfo.getOnlineStatus().equals("0")) {
            final ConnectivityManager connectivityManager = (ConnectivityManager)this.garrisonSwitch.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The non-short-circuit | checks both.
            final boolean wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            final NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo returns null for TYPE_MOBILE on a device without that network type,
            // and that counts as not connected.
            final boolean mobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
            // A network that is still connecting counts as well as a connected one.
            if (wifiConnected | mobile) {
                // Every branch sets switchState to 0, so disable always sends 0 whatever the
                // previous value.
                if (this.garrisonSwitch.switchState == 0) {
                    this.garrisonSwitch.switchState = 0;
                }
                else if (this.garrisonSwitch.switchState == 1) {
                    this.garrisonSwitch.switchState = 0;
                }
                else {
                    this.garrisonSwitch.switchState = 0;
                }
                // pendingAction is 2 for disable and 1 for enable, and it is set before the command
                // goes out.
                this.garrisonSwitch.pendingAction = 2;
                // Both arguments are read back from GarrisonSwitch, so the value sent is the one
                // just stored.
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
