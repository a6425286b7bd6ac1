package com.syvovio.laorenji.personal_opereate;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;

/**
 * Sends the disable command. The device must be online, and Wi-Fi or mobile data must be connected
 * or connecting.
 */
class DisableGarrisonClickListener implements View.OnClickListener {
    final GarrisonSwitch garrisonSwitch;

    DisableGarrisonClickListener(final GarrisonSwitch garrisonSwitch) {
        this.garrisonSwitch = garrisonSwitch;
    }

    @Override
    public void onClick(final View v) {
        if (!OperateDialog.deviceInfo.getRemark().equals("0")) {
            final ConnectivityManager systemService = (ConnectivityManager)this.garrisonSwitch.getSystemService("connectivity");
            // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. The
            // non-short-circuit | checks both.
            final boolean b = systemService.getNetworkInfo(1).isConnectedOrConnecting();
            final NetworkInfo networkInfo = systemService.getNetworkInfo(0);
            final boolean mobile = networkInfo != null && networkInfo.isConnectedOrConnecting();
            if (b | mobile) {
                // Every branch sets deviceNumber to 0, so disable always sends 0 whatever the
                // previous value.
                if (this.garrisonSwitch.deviceNumber == 0) {
                    this.garrisonSwitch.deviceNumber = 0;
                }
                else if (this.garrisonSwitch.deviceNumber == 1) {
                    this.garrisonSwitch.deviceNumber = 0;
                }
                else {
                    this.garrisonSwitch.deviceNumber = 0;
                }
                // stateFlag is 2 for disable and 1 for enable, and it is set before the command
                // goes out.
                this.garrisonSwitch.stateFlag = 2;
                this.garrisonSwitch.sendStateCommand(this.garrisonSwitch.deviceId, this.garrisonSwitch.deviceNumber);
            }
            else {
                Toast.makeText(this.garrisonSwitch.getApplicationContext(), "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff01", 0).show();
            }
        }
        else {
            Toast.makeText(this.garrisonSwitch.getApplicationContext(), "\u7ec8\u7aef\u79bb\u7ebf\uff0c\u65e0\u6cd5\u8fdb\u884c\u8bbe\u7f6e", 0).show();
        }
    }
}
