/*
 * One-marker map overlay. The constructor adds a single item at the given point with its own icon,
 * and any tap on it shows the content body as a short toast.
 */
package com.syvovio.laorenji.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

class MarkerOverlay extends ItemizedOverlay {
    private List items = new ArrayList();

    private double defaultLatitude = 30.65874;

    private double defaultLongitude = 104.06575;

    private Context context;

    public static Drawable markerIcon;

    private MapView mapView;

    /**
     * Text shown on every tap; it is fixed when the overlay is built.
     */
    private String body = "";

    public MarkerOverlay(Drawable marker, Context context, GeoPoint p,
                         String contentTitle, String contentBody, MapView mapView) {
        super(marker, mapView);
        this.context = context;
        this.mapView = mapView;
        body = contentBody;
        OverlayItem overlayitem = new OverlayItem(p, contentTitle, contentBody);
        overlayitem.setMarker(marker);
        // createItem and size read what addItem stores, so the overlay shows this item.
        addItem(overlayitem);
    }

    @Override
    protected OverlayItem createItem(int i) {
        // Delegates to ItemizedOverlay, which returns the item stored by addItem at that index.
        return super.createItem(i);
    }

    @Override
    protected boolean onTap(int index) {
        Toast.makeText(context, body, Toast.LENGTH_SHORT).show();
        // The tap is reported as handled after the toast.
        return true;
    }

    @Override
    public int size() {
        // Delegates to ItemizedOverlay, so the count reflects the items added; this constructor
        // adds one.
        return super.size();
    }
}
