// Stand-in for the Baidu map SDK's Projection: screen pixels of a MapView to map points.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface Projection {
	GeoPoint fromPixels(int x, int y);
}
