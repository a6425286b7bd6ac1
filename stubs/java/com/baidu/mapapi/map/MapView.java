// Stand-in for the Baidu map SDK's MapView: a plain map (no tiles) in Web-Mercator pixels around its centre
// at its zoom; places child views by MapView.LayoutParams, draws its overlays, pans on a drag and hands a tap
// to the overlays. Children 0 and 1 stand for the SDK's map surface and logo, child 2 is its ZoomControls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	GeoPoint center = new GeoPoint(39915000, 116404000);
	float zoom = 12;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final ZoomControls zoomControls;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		addView(new View(context), new ViewGroup.LayoutParams(-1, -1));
		addView(new View(context), new ViewGroup.LayoutParams(0, 0));
		zoomControls = new ZoomControls(context);
		zoomControls.setVisibility(GONE);
		zoomControls.setOnZoomInClickListener(v -> controller.setZoom(zoom + 1));
		zoomControls.setOnZoomOutClickListener(v -> controller.setZoom(zoom - 1));
		addView(zoomControls, new ViewGroup.LayoutParams(-2, -2));
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		public GeoPoint point;
		public int align;

		public LayoutParams(int width, int height, GeoPoint point, int align) {
			super(width, height);
			this.point = point;
			this.align = align;
		}
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6());
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls.setVisibility(on ? VISIBLE : GONE);
	}

	public int getLongitudeSpan() {
		return (int) (getWidth() / worldSize() * 360 * 1e6);
	}

	public int getLatitudeSpan() {
		return fromPixels(0, 0).getLatitudeE6() - fromPixels(0, getHeight()).getLatitudeE6();
	}

	public Projection getProjection() {
		return this::fromPixels;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	/**
	 * onPause, onResume and destroy do nothing in this stub, while the SDK's MapView pauses,
	 * resumes and frees its map engine in them.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	public void onSaveInstanceState(Bundle state) {
	}

	public void onRestoreInstanceState(Bundle state) {
	}

	private double worldSize() {
		return 256 * Math.pow(2, zoom);
	}

	private double worldX(double lonE6) {
		return (lonE6 / 1e6 + 180) / 360 * worldSize();
	}

	private double worldY(double latE6) {
		double lat = Math.toRadians(latE6 / 1e6);
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize();
	}

	Point toPixels(GeoPoint p) {
		return new Point((int) Math.round(worldX(p.getLongitudeE6()) - worldX(center.getLongitudeE6()) + getWidth() / 2.0),
				(int) Math.round(worldY(p.getLatitudeE6()) - worldY(center.getLatitudeE6()) + getHeight() / 2.0));
	}

	GeoPoint fromPixels(int x, int y) {
		double wx = worldX(center.getLongitudeE6()) + x - getWidth() / 2.0;
		double wy = worldY(center.getLatitudeE6()) + y - getHeight() / 2.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round((wx / worldSize() * 360 - 180) * 1e6));
	}

	float metersToPixels(GeoPoint p, float meters) {
		double metersPerPixel = 2 * Math.PI * 6378137 * Math.cos(Math.toRadians(p.getLatitudeE6() / 1e6)) / worldSize();
		return (float) (meters / metersPerPixel);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight(), x, y;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				Point p = lp.point != null ? toPixels(lp.point) : new Point(getWidth() / 2, getHeight() / 2);
				int hg = lp.align & Gravity.HORIZONTAL_GRAVITY_MASK, vg = lp.align & Gravity.VERTICAL_GRAVITY_MASK;
				x = p.x - (hg == Gravity.CENTER_HORIZONTAL ? w / 2 : hg == Gravity.RIGHT ? w : 0);
				y = p.y - (vg == Gravity.CENTER_VERTICAL ? h / 2 : vg == Gravity.BOTTOM ? h : 0);
			} else {
				x = child == zoomControls ? getWidth() - w : 0;
				y = child == zoomControls ? getHeight() - h : 0;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDEAE2);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX(), y = e.getY();
		// Only one-finger drags and taps are handled here, whereas the SDK's map also zooms on a
		// pinch or a double tap.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (dragging) {
				center = fromPixels(Math.round(getWidth() / 2f - (x - lastX)), Math.round(getHeight() / 2f - (y - lastY)));
				lastX = x;
				lastY = y;
				refresh();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
					overlay.tap(this, x, y);
				}
			}
			break;
		}
		return true;
	}
}
