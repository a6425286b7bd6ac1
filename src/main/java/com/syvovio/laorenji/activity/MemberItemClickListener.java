/*
 * Handles a tap on a device in the member list. It marks the row selected, collapses the panel,
 * redraws every device marker with the tapped one on top, and pans the map to it. Coordinates come
 * as decimal-degree strings. They are turned into GeoPoint microdegrees and then converted from
 * GCJ to Baidu coordinates before use.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.views.DeviceView;
import com.syvovio.laorenji.views.DeviceViewBig;

	class MemberItemClickListener implements AdapterView.OnItemClickListener {
		final HomePage page;
		MemberItemClickListener(HomePage page){
			this.page=page;
		}
		@Override
		public void onItemClick(AdapterView<?> listView, View v, int position,
				long id) {
			// selectedIndex is static on the adapter, so notifyDataSetChanged redraws each row
			// against the new selection.
			DeviceListAdapter.selectedIndex = position;
			page.memberAdapter.notifyDataSetChanged();
			View deviceView = v.findViewById(R.id.device_view);
			DeviceDetail deviceInfo = ((DeviceView) deviceView).getDeviceInfo();
			// Latitude and longitude are read as decimal strings.
			double latitude = Double.valueOf(deviceInfo.getLatitude());
			double longitude = Double.valueOf(deviceInfo.getLongitude());
			deviceInfo.getDeviceId();

			// GeoPoint takes integer microdegrees, so a latitude of 31.234567 times 1E6 truncates
			// to 31234567.
			GeoPoint p = new GeoPoint((int) (latitude * 1E6),
					(int) (longitude * 1E6));

			// 转换GCJ坐标至百度坐标
			// 将google地图、soso地图、aliyun地图、mapabc地图和amap地图
			// 所用坐标转换成百度地图可以正常使用的坐标
			p = CoordinateConvert.fromGcjToBaidu(p);

			page.toggleMemberPanel();

			DeviceViewBig tappedView = page.findDeviceView(deviceInfo
					.getDeviceId());
			// Removing and re-adding puts the tapped view last in the list. Markers are re-added
			// in list order, so the last one ends up above the others.
			page.deviceViews.remove(tappedView);
			page.deviceViews.add(tappedView); // 显示在最上方

			// Every marker is detached first so the loop below rebuilds the map's children in the
			// new order.
			for (View dv : page.deviceViews)
				HomePage.mapView.removeView(dv);
			for (DeviceViewBig dv : page.deviceViews) {
				DeviceDetail device = dv.getDeviceInfo();
				double deviceLatitude = Float.parseFloat(device.getLatitude());
				double deviceLongitude = Float.parseFloat(device.getLongitude());
				GeoPoint devicePoint = new GeoPoint((int) (deviceLatitude * 1E6),
						(int) (deviceLongitude * 1E6));

				// 转换GCJ坐标至百度坐标
				// 将google地图、soso地图、aliyun地图、mapabc地图和amap地图
				// 所用坐标转换成百度地图可以正常使用的坐标
				devicePoint = CoordinateConvert.fromGcjToBaidu(devicePoint);
				MapView.LayoutParams layoutParams = new MapView.LayoutParams(
						MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
						devicePoint, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				HomePage.mapView.addView(dv, layoutParams);
			}
			HomePage.mapView.refresh();

			
			// Pans to the tapped device's converted point computed above, not to the last marker
			// placed in the loop.
			HomePage.mapView.getController().animateTo(p);
			Log.i("zhubo", 1 + "" + p);
		}
	}
