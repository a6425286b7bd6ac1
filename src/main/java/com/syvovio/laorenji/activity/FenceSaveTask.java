package com.syvovio.laorenji.activity;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.DeviceApi;
import com.syvovio.laorenji.service.ResultSupplier;

/**
 * Sends the fence to the server.
 */
class FenceSaveTask implements ResultSupplier {

    final ElectricFenceActivity activity;

    private final int radius;

    FenceSaveTask(ElectricFenceActivity a, int b) {
        activity = a;
        radius = b;
    }

    @Override
    public Object getValue() {
        double latitude = activity.fenceCenter.getLatitudeE6() * 1e-6;
        double longitude = activity.fenceCenter.getLongitudeE6() * 1e-6;
        // The center is reflected across the converted point, 2*c - converted. For example, with
        // latitude 30.658740 and a converted latitude of 30.664700, the result is 30.652780.
        GeoPoint pWGS84 = CoordinateConvert
                .fromGcjToBaidu(new GeoPoint((int) (latitude * 1E6),
                        (int) (longitude * 1E6)));
        double latitude2 = pWGS84.getLatitudeE6() * 1e-6;
        double longitude2 = pWGS84.getLongitudeE6() * 1e-6;
        GeoPoint center = new GeoPoint((int) ((latitude * 2 - latitude2) * 1E6),
                (int) ((longitude * 2 - longitude2) * 1E6));
        // The MAC address must be a decimal string, or parseInt throws.
        int deviceId = Integer.parseInt(OperateDialog.deviceInfo.getMacAddress());
        // spareText1 holds longitude and spareText2 holds latitude, in that order.
        activity.spareText1 = Double.toString(center.getLongitudeE6() * 1e-6);
        activity.spareText2 = Double.toString(center.getLatitudeE6() * 1e-6);
        // The radius is divided by 1000, so 1500 becomes "1.5".
        activity.spareText3 = Float.toString(activity.radiusDropDown
                .parseRadius(activity.radiusDropDown.getTextRadius()) / 1000);
        activity.spareText4 = activity.fenceNameInput.getEditableText().toString();
        return DeviceApi.setDeviceFence(deviceId, radius, activity.spareText1,
                activity.spareText2, activity.spareText3, activity.spareText4,
                AppGlobals.currentUser);
    }

}
