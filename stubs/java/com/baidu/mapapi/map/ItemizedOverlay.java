// Stand-in for the Baidu map SDK's ItemizedOverlay: markers drawn on the map; a tap near one goes to onTap(i).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(OverlayItem item) {
		items.add((Item) item);
	}

	public void addItem(List<OverlayItem> list) {
		for (OverlayItem item : list) {
			addItem(item);
		}
	}

	public Item getItem(int i) {
		return items.get(i);
	}

	protected Item createItem(int i) {
		return items.get(i);
	}

	public int size() {
		return items.size();
	}

	protected boolean onTap(int i) {
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (int i = 0; i < size(); i++) {
			Point p = mapView.toPixels(getItem(i).getPoint());
			Drawable marker = getItem(i).marker != null ? getItem(i).marker : defaultMarker;
			int w = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() / 2 : 8;
			int h = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() / 2 : 8;
			if (marker != null) {
				marker.setBounds(p.x - w, p.y - h, p.x + w, p.y + h);
				marker.draw(canvas);
			} else {
				canvas.drawCircle(p.x, p.y, w, paint);
			}
		}
	}

	@Override
	boolean tap(MapView mapView, float x, float y) {
		int nearest = -1;
		double best = 24 * mapView.getResources().getDisplayMetrics().density;
		for (int i = 0; i < size(); i++) {
			Point p = mapView.toPixels(getItem(i).getPoint());
			double d = Math.hypot(p.x - x, p.y - y);
			if (d <= best) {
				best = d;
				nearest = i;
			}
		}
		return nearest >= 0 && onTap(nearest);
	}
}
