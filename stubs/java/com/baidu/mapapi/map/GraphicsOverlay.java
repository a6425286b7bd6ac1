// Stand-in for the Baidu map SDK's GraphicsOverlay: draws its Graphics (points, circles) plainly.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {
	private final List<Graphic> graphics = new ArrayList<Graphic>();

	public GraphicsOverlay(MapView mapView) {
	}

	public long setData(Graphic graphic) {
		graphics.add(graphic);
		return graphics.size();
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (Graphic g : graphics) {
			Point p = mapView.toPixels(g.geometry.point);
			Symbol s = g.symbol;
			float r = g.geometry.circle ? mapView.metersToPixels(g.geometry.point, g.geometry.size) : g.geometry.size / 2f;
			if (s.color != null) {
				paint.setColor(s.color.toArgb());
				paint.setStyle(s.filled ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setStrokeWidth(s.lineWidth);
				canvas.drawCircle(p.x, p.y, r, paint);
			}
			if (s.stroke != null && s.stroke.color != null) {
				paint.setColor(s.stroke.color.toArgb());
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(s.stroke.strokeWidth);
				canvas.drawCircle(p.x, p.y, r, paint);
			}
		}
	}
}
