/*
 * Map overlay of device markers that opens an info popup when a marker is tapped. A tap looks up
 * the DeviceDetail at the same index as the tapped item. It fills the shared "device_info" view
 * inside the map with that device's name, time, battery, signal, speed and locate-type icons. It
 * then moves that view so its bottom center sits on the item's point. Only the second constructor
 * stores the item lists and the map view that tapping reads.
 */
package com.syvovio.laorenji.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.DeviceDetail;

import java.util.List;

class DeviceOverlay extends ItemizedOverlay {

    private Context context;

    /**
     * Marker items; position i belongs to the DeviceDetail at position i of itemList.
     */
    protected List<OverlayItem> items;

    protected MapView mapView;

    public DeviceOverlay(Drawable drawable, MapView mapView, GeoPoint p,
                         Context context) {
        super(drawable, mapView);
        this.context = context;
    }

    /**
     * Device data for the popup, read by onTap at the tapped item's index.
     */
    List<DeviceDetail> itemList;

    /**
     * Keeps both parallel lists and the map view, and sets anchor 1 on every item before the
     * overlay uses them.
     */
    public DeviceOverlay(Drawable drawable, MapView mapView,
                         List<OverlayItem> items, List<DeviceDetail> itemList, Context context) {
        super(drawable, mapView);
        this.context = context;
        this.items = items;
        this.mapView = mapView;
        this.itemList = itemList;
        for (OverlayItem item : items) {
            item.setAnchor(1);
        }
    }

    @SuppressWarnings("deprecation")
    private View createInfoView(DeviceDetail device) {
        // The popup is one view found by tag in the map, not a new view, so each tap overwrites
        // the texts and icons left by the previous tap.
        View popup = mapView.findViewWithTag("device_info");
        popup.setVisibility(View.VISIBLE);
        popup.setOnClickListener(new DeviceInfoClickListener(this));
        TextView nickName = (TextView) popup.findViewById(R.id.nick_name);
        TextView gpsTimeText = (TextView) popup
                .findViewById(R.id.login_time);
        ImageView powerImage = (ImageView) popup
                .findViewById(R.id.power_image);
        TextView powerText = (TextView) popup
                .findViewById(R.id.power_text);
        ImageView signalImage = (ImageView) popup
                .findViewById(R.id.signal);
        TextView speedText = (TextView) popup
                .findViewById(R.id.speed_text);
        ImageView locateStyleImage = (ImageView) popup
                .findViewById(R.id.locate_stle);

        nickName.setText(device.getNickName());
        gpsTimeText.setText("当前定位时间：" + device.getGpsTime());

        // The power string is parsed as a number, and a non-numeric value throws
        // NumberFormatException. Levels 0 to 5 fall into four icons, for example 3 gives
        // power2_image and "60%". Any other value keeps resource 0 and an empty percent text.
        int power = Integer.valueOf(device.getPower());
        int powerImageRes = 0;
        String powerPercent = "";
        if (power == 0) {
            powerImageRes = R.drawable.power0_image;
            powerPercent = "0%";
        } else if (power == 1 || power == 2) {
            powerImageRes = R.drawable.power1_image;
            powerPercent = "30%";
        } else if (power == 3 || power == 4) {
            powerImageRes = R.drawable.power2_image;
            powerPercent = "60%";
        } else if (power == 5) {
            powerImageRes = R.drawable.power3_image;
            powerPercent = "100%";
        }
        powerImage.setImageResource(powerImageRes);
        powerText.setText(powerPercent);

        // Signal levels 1 to 6 each pick one of six icons, for example 4 gives signa3_iamge. Any
        // other value is logged as an error and shown with the lowest icon.
        int gsm = Integer.valueOf(device.getSignal());
        int gsmImageRes = 0;
        if (gsm == 1) {
            gsmImageRes = R.drawable.signal0_iamge;
        } else if (gsm == 2) {
            gsmImageRes = R.drawable.signal1_iamge;
        } else if (gsm == 3) {
            gsmImageRes = R.drawable.signa2_iamge;
        } else if (gsm == 4) {
            gsmImageRes = R.drawable.signa3_iamge;
        } else if (gsm == 5) {
            gsmImageRes = R.drawable.signa4_iamge;
        } else if (gsm == 6) {
            gsmImageRes = R.drawable.signa5_iamge;
        } else {
            Log.e("rroe", "gsm信号异常 gsm:" + gsm);
            gsmImageRes = R.drawable.signal0_iamge;
        }
        signalImage.setImageResource(gsmImageRes);

        speedText.setText(device.getSpeed());

        // Locate type 1 shows the GPS icon, and 2 or 4 show the base-station icon. Type 0 and
        // every other value show the not-located icon.
        int locateStyle = Integer.valueOf(device.getLocateType());
        int locateStyleImageRes = 0;
        if (locateStyle == 0) {
            locateStyleImageRes = R.drawable.not_locate_image;
        } else if (locateStyle == 1) {
            locateStyleImageRes = R.drawable.gps_locate_image;
        } else if (locateStyle == 2 || locateStyle == 4) {
            locateStyleImageRes = R.drawable.bs_locate_image;
        } else {
            locateStyleImageRes = R.drawable.not_locate_image;
        }
        locateStyleImage.setImageResource(locateStyleImageRes);
        Log.i("rroe", "power:" + powerPercent + " signal:" + device.getSignal()
                + " speed:" + device.getSpeed() + " locate style:" + locateStyle);
        return popup;
    }

    @Override
    protected boolean onTap(int index) {
        Log.i("jdoe", "OverItemCurrentPoint--轨迹点点击--有弹窗" + index);
        // The item at index 0 never opens a popup. Any other index reads itemList at that index,
        // so itemList must be at least as long as the tapped item list.
        if (index != 0) {
            DeviceDetail currentDeviceInfo = itemList.get(index);
            View infoView = createInfoView(currentDeviceInfo);
            GeoPoint pt = this.getItem(index).getPoint();
            // updateViewLayout moves the existing popup onto the tapped point, bottom-center
            // aligned so it is drawn above the point; refresh redraws the map.
            mapView.updateViewLayout(infoView, new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, pt,
                    MapView.LayoutParams.BOTTOM_CENTER));
            mapView.refresh();
        }
        // Every tap is reported as handled, including taps on index 0.
        return true;
    }
}
