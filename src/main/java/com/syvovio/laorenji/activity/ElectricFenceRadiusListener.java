/*
 * Redraws the electric fence preview whenever a radius is chosen. It uses the center already set
 * on ElectricFenceActivity.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.syvovio.laorenji.views.DistanceSelectedListener;

class ElectricFenceRadiusListener implements DistanceSelectedListener {

    final ElectricFenceActivity activity;

    ElectricFenceRadiusListener(ElectricFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDistanceSelected(float distance) {
        Log.i("jdoe", "选择的半径是：" + distance);
        // Before any center has been picked, a radius choice is only logged.
        if (activity.fenceCenter != null) {
            // E6 values are microdegrees, so 30658740 becomes 30.65874 degrees.
            double latitude = activity.fenceCenter.getLatitudeE6() * 1e-6;
            double longitude = activity.fenceCenter.getLongitudeE6() * 1e-6;

            GraphicsOverlay polygonOverlay = new GraphicsOverlay(
                    activity.mapView);
            // Clearing first leaves exactly one overlay, holding the new circle and the center
            // point, and removes any earlier preview.
            activity.mapView.getOverlays().clear();
            activity.mapView.getOverlays().add(polygonOverlay);

            // The cast truncates the radius, for example 1500.7 becomes 1500.
            polygonOverlay.setData(activity.buildCircleGraphic(
                    Double.valueOf(latitude), Double.valueOf(longitude),
                    (int) distance));
            polygonOverlay.setData((activity.buildPointGraphic(
                    Double.valueOf(latitude), Double.valueOf(longitude))));
            activity.mapView.refresh();
        }
    }
}
