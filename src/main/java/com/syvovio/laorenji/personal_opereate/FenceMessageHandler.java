/*
 * Updates the five electronic fence rows of the SystemSetting screen from messages posted to this
 * Handler, which runs them on the thread of the Looper it was built with. Each row is a name
 * label, a message label and a delete button, all fields of SystemSetting. A reset message puts
 * back the default label texts and hides the button. A data message fills both labels from the
 * message Bundle, using twoDecimals for the coordinates and the screen's formatDecimal for the
 * radius, and shows the button.
 */
package com.syvovio.laorenji.personal_opereate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Keeps the screen so that handleMessage can reach its views; it changes only views and keeps no
 * state of its own.
 */
class FenceMessageHandler extends Handler {
    final SystemSetting setting;

    FenceMessageHandler(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    // Cuts a coordinate to at most two digits after its dot; a shorter or whole one stays as it is.
    private static String twoDecimals(String coordinate) {
        // With dot + 3 the dot and two digits are kept, and Math.min stops substring from running
        // past the end: "39.9" has its dot at 2, so min(4, 5) keeps all of "39.9".
        int dot = coordinate.lastIndexOf(".");
        return dot < 0 ? coordinate : coordinate.substring(0, Math.min(coordinate.length(), dot + 3));
    }

    // 1-5 reset a fence slot, 6-10 show the fence data of slot (what - 5)
    @Override
    public void handleMessage(Message msg) {
        String longitude;
        String latitude;
        // Slots are wired by name, not by index: what 1 and 6 both act on the "One" views, and so
        // on up to 5 and 10 on the "Five" views.
        switch (msg.what) {
            case 1:
                this.setting.fenceNameOne.setText("围栏1");
                this.setting.fenceMessageOne.setText("点击设置电子围栏");
                // An empty slot has no delete button.
                this.setting.fenceDeleteOne.setVisibility(View.GONE);
                // Each case returns, so no case falls through to the next slot.
                return;
            case 2:
                this.setting.fenceNameTwo.setText("围栏2");
                this.setting.fenceMessageTwo.setText("点击设置电子围栏");
                this.setting.fenceDeleteTwo.setVisibility(View.GONE);
                return;
            case 3:
                this.setting.fenceNameThree.setText("围栏3");
                this.setting.fenceMessageThree.setText("点击设置电子围栏");
                this.setting.fenceDeleteThree.setVisibility(View.GONE);
                return;
            case 4:
                this.setting.fenceNameFour.setText("围栏4");
                this.setting.fenceMessageFour.setText("点击设置电子围栏");
                this.setting.fenceDeleteFour.setVisibility(View.GONE);
                return;
            case 5:
                this.setting.fenceNameFive.setText("围栏5");
                this.setting.fenceMessageFive.setText("点击设置电子围栏");
                this.setting.fenceDeleteFive.setVisibility(View.GONE);
                return;
            case 6:
                // The Bundle must hold FrenceLon, FrenceLat, FrenceRadius and FrenceName; a
                // missing key makes get return null, and the toString call then throws
                // NullPointerException.
                Bundle data = msg.getData();
                // Values are read through toString, so any stored type works as long as its text
                // is a plain number with a dot.
                longitude = data.get("FrenceLon").toString();
                latitude = data.get("FrenceLat").toString();
                // Each coordinate is cut to two digits after its last dot: lon "116.40739" and lat
                // "39.90419" give "116.40\39.90  R:...km".
                String fenceText = twoDecimals(longitude) + "\\" + twoDecimals(latitude) + "  R:" + this.setting.formatDecimal(data.get("FrenceRadius").toString()) + "km";
                this.setting.fenceNameOne.setText(data.get("FrenceName").toString());
                this.setting.fenceMessageOne.setText(fenceText);
                // A filled slot can be deleted.
                this.setting.fenceDeleteOne.setVisibility(View.VISIBLE);
                return;
            case 7:
                // Cases 7 to 10 reuse the data and fenceText variables declared in case 6, because
                // the whole switch body is one scope; only the target views differ.
                data = msg.getData();
                longitude = data.get("FrenceLon").toString();
                latitude = data.get("FrenceLat").toString();
                fenceText = twoDecimals(longitude) + "\\" + twoDecimals(latitude) + "  R:" + this.setting.formatDecimal(data.get("FrenceRadius").toString()) + "km";
                this.setting.fenceNameTwo.setText(data.get("FrenceName").toString());
                this.setting.fenceMessageTwo.setText(fenceText);
                this.setting.fenceDeleteTwo.setVisibility(View.VISIBLE);
                return;
            case 8:
                data = msg.getData();
                longitude = data.get("FrenceLon").toString();
                latitude = data.get("FrenceLat").toString();
                fenceText = twoDecimals(longitude) + "\\" + twoDecimals(latitude) + "  R:" + this.setting.formatDecimal(data.get("FrenceRadius").toString()) + "km";
                this.setting.fenceNameThree.setText(data.get("FrenceName").toString());
                this.setting.fenceMessageThree.setText(fenceText);
                this.setting.fenceDeleteThree.setVisibility(View.VISIBLE);
                return;
            case 9:
                data = msg.getData();
                longitude = data.get("FrenceLon").toString();
                latitude = data.get("FrenceLat").toString();
                fenceText = twoDecimals(longitude) + "\\" + twoDecimals(latitude) + "  R:" + this.setting.formatDecimal(data.get("FrenceRadius").toString()) + "km";
                this.setting.fenceNameFour.setText(data.get("FrenceName").toString());
                this.setting.fenceMessageFour.setText(fenceText);
                this.setting.fenceDeleteFour.setVisibility(View.VISIBLE);
                return;
            case 10:
                data = msg.getData();
                longitude = data.get("FrenceLon").toString();
                latitude = data.get("FrenceLat").toString();
                fenceText = twoDecimals(longitude) + "\\" + twoDecimals(latitude) + "  R:" + this.setting.formatDecimal(data.get("FrenceRadius").toString()) + "km";
                this.setting.fenceNameFive.setText(data.get("FrenceName").toString());
                this.setting.fenceMessageFive.setText(fenceText);
                this.setting.fenceDeleteFive.setVisibility(View.VISIBLE);
                return;
            // Any other what value leaves every fence row as it is.
            default:
                return;
        }
    }
}
