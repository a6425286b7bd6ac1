// Stand-in for the Baidu map SDK's Geometry: a point (with its size in pixels) or a circle (radius in metres).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
	GeoPoint point;
	int size;
	boolean circle;

	public void setPoint(GeoPoint point, int pointSize) {
		this.point = point;
		this.size = pointSize;
		this.circle = false;
	}

	public void setCircle(GeoPoint center, int radius) {
		this.point = center;
		this.size = radius;
		this.circle = true;
	}
}
