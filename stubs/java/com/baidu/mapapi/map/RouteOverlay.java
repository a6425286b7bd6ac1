// Stand-in for the Baidu map SDK's RouteOverlay: a route's points as items (item i is point i), joined by a line.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
	public RouteOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKRoute route) {
		for (GeoPoint[] step : route.getArrayPoints()) {
			for (GeoPoint point : step) {
				addItem(new OverlayItem(point, "", ""));
			}
		}
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF3366CC);
		paint.setStrokeWidth(4);
		for (int i = 1; i < size(); i++) {
			Point a = mapView.toPixels(getItem(i - 1).getPoint()), b = mapView.toPixels(getItem(i).getPoint());
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
		super.draw(canvas, mapView);
	}
}
