/*
 * Lets the user place the fence center by touching the map. Each touch event, moves included,
 * converts the touched pixel to a map point and stores it as fenceCenter. The map is then redrawn
 * with one overlay holding a circle of the radius shown in the dropdown and a center marker.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.GraphicsOverlay;

class MapTouchListener implements View.OnTouchListener {

    final ElectricFenceActivity activity;

    MapTouchListener(ElectricFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // fromPixels turns view coordinates into a GeoPoint. This fenceCenter is what the radius
        // listener and FenceSaveTask later read.
        activity.fenceCenter = activity.mapView.getProjection().fromPixels(x, y);
        double latitude = activity.fenceCenter.getLatitudeE6() * 1e-6;
        double longitude = activity.fenceCenter.getLongitudeE6() * 1e-6;
        Log.i("jdoe", "x==" + x + " y==" + y + " la==" + latitude + " lo=="
                + longitude);
        GraphicsOverlay polygonOverlay = new GraphicsOverlay(activity.mapView);
        // Removing all overlays first leaves only the new preview on the map.
        activity.mapView.getOverlays().clear();
        activity.mapView.getOverlays().add(polygonOverlay);

        // The circle uses the radius currently shown by radiusDropDown.
        float distance = activity.radiusDropDown.parseRadius(activity.radiusDropDown.getTextRadius());
        polygonOverlay.setData(activity.buildCircleGraphic(Double.valueOf(latitude),
                Double.valueOf(longitude), (int) distance));
        polygonOverlay.setData((activity.buildPointGraphic(Double.valueOf(latitude),
                Double.valueOf(longitude))));
        activity.mapView.refresh();
        // Returning false leaves the event to the map, so panning and zooming still work.
        return false;
    }
}
