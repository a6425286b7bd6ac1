/*
 * Receives phone location fixes from the Baidu location client and moves HomePage's own-location
 * overlay. It stores the fix, copies its coordinates into locationData, redraws the overlay and
 * map, and keeps lastPoint as a GeoPoint.
 */
package com.syvovio.laorenji.activity;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class HomeLocationListener implements BDLocationListener {
    final HomePage page;

    public HomeLocationListener(final HomePage page){
        this.page = page;
    }

    @Override
    public void onReceivePoi(BDLocation bdLocation) {

    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix only shows a toast and keeps the previous location.
        if (location == null) {
            Toast.makeText(this.page, "手机定位失败", Toast.LENGTH_SHORT).show();
            return;
        } else {
            this.page.currentLocation = location;
            this.page.locationData.latitude = location.getLatitude();
            this.page.locationData.longitude = location.getLongitude();
            this.page.locationData.direction = 2.0f;
            this.page.myLocationOverlay.setData(page.locationData);
            this.page.showLocationOverlay(location.getAddrStr());
            page.mapView.refresh();
            // GeoPoint takes integer microdegrees, so degrees are multiplied by 1E6 and truncated,
            // for example 30.5 becomes 30500000.
            this.page.lastPoint = new GeoPoint((int) (page.locationData.latitude * 1E6), (int) (page.locationData.longitude * 1E6));
        }
    }
}
