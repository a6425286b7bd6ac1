// Stand-in for the Baidu map SDK's MKRoute: a route customised from its start, end and points.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
	private GeoPoint[][] points = new GeoPoint[0][];

	public void customizeRoute(GeoPoint start, GeoPoint end, GeoPoint[][] points) {
		this.points = points;
	}

	public GeoPoint[][] getArrayPoints() {
		return points;
	}
}
