// Stand-in for the Baidu map SDK's MapController: moves and zooms its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		mapView.refresh();
	}

	// No animation here: the map jumps to the point.
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public float setZoom(float zoom) {
		mapView.zoom = zoom;
		mapView.refresh();
		return zoom;
	}

	// Map taps are always handed to the overlays.
	public void enableClick(boolean enable) {
	}
}
