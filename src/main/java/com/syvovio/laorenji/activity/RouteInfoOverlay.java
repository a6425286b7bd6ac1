/*
 * Route overlay whose tapped points open a device info popup. A tap reads the DeviceDetail at the
 * tapped index and fills the shared "device_info" view in the map with its name, time, battery,
 * signal, speed and locate-type icons. It then moves that view so it sits above the tapped point.
 */
package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.DeviceDetail;

import java.util.List;

public class RouteInfoOverlay extends RouteOverlay {

	protected Activity activity;
	
	protected MapView mapView;
	
	/**
	 * Route items, kept alongside itemList; index i of one matches index i of the other.
	 */
	protected List<OverlayItem> items;

	public RouteInfoOverlay(Activity activity, MapView mapView,
			List<OverlayItem> items, List<DeviceDetail> itemList, Context context) {
		super(activity, mapView);
		this.activity = activity;
		this.mapView = mapView;
		this.items = items;
		this.itemList = itemList;
		this.context = context;
	}
	
	//弹窗内容关联的数据
	List<DeviceDetail> itemList;

	protected Context context;
	
	@SuppressWarnings("deprecation")
	private View createInfoView(DeviceDetail device) {
		// One shared view found by tag, so each tap overwrites the previous popup's contents.
		View popup = mapView.findViewWithTag("device_info");
		popup.setVisibility(View.VISIBLE);
		popup.setOnClickListener(new RouteInfoClickListener(this));
		
		TextView nickName = (TextView) popup.findViewById(R.id.nick_name);
		TextView gpsTimeText = (TextView) popup.findViewById(R.id.login_time);
		ImageView powerImage = (ImageView) popup.findViewById(R.id.power_image);
		TextView powerText = (TextView) popup.findViewById(R.id.power_text);
		ImageView signalImage = (ImageView) popup.findViewById(R.id.signal);
		TextView speedText = (TextView) popup.findViewById(R.id.speed_text);
		ImageView locateStyleImage = (ImageView) popup.findViewById(R.id.locate_stle);
		
		nickName.setText(device.getNickName());
		gpsTimeText.setText("当前定位时间："+device.getGpsTime());
		
		// Non-numeric power throws NumberFormatException. Levels 0 to 5 map to four icons, for
		// example 1 or 2 give power1_image and "30%". Other values keep resource 0 and an empty
		// text.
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
		
		// Signal 1 to 6 each choose one icon, for example 6 gives signa5_iamge. Anything else is
		// logged and shows the lowest icon.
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
				Log.e("rroe", "gsm信号异常 gsm:" +gsm);
				gsmImageRes = R.drawable.signal0_iamge;
			}
		signalImage.setImageResource(gsmImageRes);
		
		speedText.setText(device.getSpeed());
		
		// Type 1 is GPS, and 2 or 4 are base station. Type 0 and every other value show not
		// located.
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
		Log.i("rroe", "power:"+powerPercent + " signal:"+device.getSignal() + " speed:"+device.getSpeed() + " locate style:" + locateStyle);
		return popup;
	}
	
	@Override
	protected boolean onTap(int index) {
		
		Log.i("jdoe", "RouteOverlay--轨迹点点击--有弹窗" + index);
		// Only indices inside itemList open a popup, starting at index 0. A tap past its end does
		// nothing but is still reported as handled.
		if (index < itemList.size()) {
			DeviceDetail currentDeviceInfo = itemList.get(index);	
			View infoView = createInfoView(currentDeviceInfo);
			GeoPoint pt = this.getItem(index).getPoint();
			 // Moves the existing popup onto the point, bottom-center aligned so it appears above
			 // it, then redraws the map.
			 mapView.updateViewLayout(infoView,
				        new MapView.LayoutParams(
				        MapView.LayoutParams.WRAP_CONTENT,
				        MapView.LayoutParams.WRAP_CONTENT,
				        pt,
				        MapView.LayoutParams.BOTTOM_CENTER));
			 mapView.refresh();
		}
		
		return true;
	}
}
