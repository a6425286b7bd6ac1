// Stand-in for the Baidu map SDK's Overlay: a layer in MapView.getOverlays(), drawn over the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	void draw(Canvas canvas, MapView mapView) {
	}

	boolean tap(MapView mapView, float x, float y) {
		return false;
	}
}
