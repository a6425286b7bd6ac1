/*
 * Supplies the fence-save request, built from state on ElectricFenceActivity. It expects
 * fenceCenter to have been set by a map touch. It stores the exact strings it sends on the
 * activity for FenceAddCallback to return, then returns the DeviceApi reply as the result.
 */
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

    /**
     * Fence id passed to the server; FenceAddCallback returns activity.fenceId, not this value.
     */
    private final int fenceId;

    FenceSaveTask(ElectricFenceActivity activity, int fenceId) {
        this.activity = activity;
        this.fenceId = fenceId;
    }

    @Override
    public Object getValue() {
        double latitude = activity.fenceCenter.getLatitudeE6() * 1e-6;
        double longitude = activity.fenceCenter.getLongitudeE6() * 1e-6;
        // fromGcjToBaidu gives the converted point, and center below is 2 × original − converted,
        // shifting the point by the same offset in the opposite direction. For example, latitude
        // 30.0 converted to 30.006 sends 29.994.
        GeoPoint converted = CoordinateConvert
                .fromGcjToBaidu(new GeoPoint((int) (latitude * 1E6),
                        (int) (longitude * 1E6)));
        double convertedLatitude = converted.getLatitudeE6() * 1e-6;
        double convertedLongitude = converted.getLongitudeE6() * 1e-6;
        GeoPoint center = new GeoPoint((int) ((latitude * 2 - convertedLatitude) * 1E6),
                (int) ((longitude * 2 - convertedLongitude) * 1E6));
        // The device id must be a decimal string, or parseInt throws.
        int deviceId = Integer.parseInt(OperateDialog.deviceInfo.getDeviceId());
        // The longitude is sent before the latitude.
        activity.sentLongitude = Double.toString(center.getLongitudeE6() * 1e-6);
        activity.sentLatitude = Double.toString(center.getLatitudeE6() * 1e-6);
        // The dropdown radius is divided by 1000 as a float, so a parsed 500 is sent as "0.5".
        activity.sentRadius = Float.toString(activity.radiusDropDown
                .parseRadius(activity.radiusDropDown.getTextRadius()) / 1000);
        // The fence name is taken as typed, including an empty string.
        activity.sentName = activity.fenceNameInput.getEditableText().toString();
        return DeviceApi.setDeviceFence(deviceId, fenceId, activity.sentLongitude,
                activity.sentLatitude, activity.sentRadius, activity.sentName,
                AppGlobals.currentUser);
    }

}
