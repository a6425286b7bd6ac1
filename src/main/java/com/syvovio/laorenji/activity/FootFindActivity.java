/*
 * Shows a tracked device's recorded track for a chosen time range on a map and can replay it point
 * by point. onCreate sets up the views and map, then queries today's track for the device held in
 * OperateDialog.deviceInfo. parsePoints turns the returned SOAP nodes into the points list.
 * drawRoute, computeTotalDistance and updateTimeTexts read that list, so it must be filled before
 * they run. During playback or seeking, the seek bar's 0–100 progress is mapped to distance
 * travelled along the track: seekTo goes from progress to a point index, updateProgress from an
 * index back to progress, and showPoint moves the single current-point marker.
 */
package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.util.BitmapUtils;
import com.syvovio.laorenji.service.LoadingTask;
import com.syvovio.laorenji.views.MySeekBar;
import com.syvovio.laorenji.views.SlideDateView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.ksoap2.serialization.SoapObject;

/**
 * 此Activity为查找足迹子页面
 * */
public class FootFindActivity extends Activity implements View.OnClickListener {
	Button backButton;
	Button queryButton;
	Button playButton;
	MySeekBar seekBar;
	TextView startTimeText;
	TextView endTimeText;
	TextView playTimeText;
	SlideDateView dateView;
	private ImageView exitImage;
	/**
	 * Track points in time order as parsed from the server reply; null before the first reply and
	 * after onDestroy.
	 */
	List<DeviceDetail> points;
	Drawable normalMarker;
	Drawable gsmMarker;
	private BMapManager mapManager = null;
	Drawable currentMarker;
	MapController mapController;
	/**
	 * Row 0 holds "MM-dd" labels and row 1 the matching "yyyy" labels for the last seven days,
	 * oldest first, as built by buildDateLabels.
	 */
	String[][] dateLabels;
	View deviceInfoView;
	DeviceOverlay currentPointOverlay;
	MapView mapView;
	/**
	 * Playback starts paused; togglePlay flips this flag and swaps the play button image to match.
	 */
	boolean isPaused = true;
	/**
	 * Index into points of the point being shown; -1 means none, and updateProgress then leaves
	 * the seek bar alone.
	 */
	int selectedIndex = -1;
	private GeoPoint centerPoint = null;
	List<OverlayItem> pointItems = new ArrayList<OverlayItem>();
	DeviceOverlay pointOverlay = null;
	SharedPreferences settingsPrefs = null;
	SharedPreferences.Editor prefsEditor = null;
	Handler handler = new FootFindHandler(this);
	/**
	 * Static reference to the live activity, set at the end of onCreate and cleared in onDestroy,
	 * so other code can reach it only while it exists.
	 */
	public static FootFindActivity instance;

	private CheckBox ffCheckBox;
	private LinearLayout instructionLayout;

	public Timer playTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("", "onCreate-begin");
		// Reuses the map manager kept in HomePage's static field and creates and initialises it
		// only if none exists yet, so both screens share one instance.
		if (HomePage.mapManager == null) {
			mapManager = HomePage.mapManager = new BMapManager(getApplication());
			HomePage.mapManager.init("", null);
		} else {
			mapManager = HomePage.mapManager;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.foot_find);
		// The device record and screen type are read back from the bundle before initViews and
		// initMap, because initMap and the first query both read OperateDialog.deviceInfo.
		if (savedInstanceState != null) {
			OperateDialog.deviceInfo = (DeviceDetail) savedInstanceState.getSerializable("save_data");
			AppGlobals.screenType = savedInstanceState.getByte("save_data2");
		}

		initViews();
		initMap();
		// The first query always covers today, from 00:00 to 23:59.
		String[] range = todayRange();
		queryDevice(OperateDialog.deviceInfo.getDeviceId(), range[0], range[1]);
		instance = this;
		Log.i("", "onCreate-end");
	}

	@Override
	protected void onDestroy() {
		Log.i("", "ondestroy-Footfind");
		// The timer is cancelled before points is cleared, so no further scheduled runs are
		// started once the list is gone.
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		if (points != null) {
			points.clear();
			points = null;
		}
		instance = null;
		if (mapView != null) {
			Log.i("", "");
			mapView.destroy();
			mapView.removeAllViews();
			mapView.removeAllViewsInLayout();
			mapView.destroyDrawingCache();
			mapView = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map view and the shared manager are paused and stopped here and resumed and started
		// again in onResume, always as a pair.
		mapView.onPause();
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
		Log.i("", "onResume");
		/**
		 * 添加友盟UMENG功能统计,统计 activity生命周期
		 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are the same ones onCreate reads back after the activity is re-created.
		outState.putSerializable("save_data", OperateDialog.deviceInfo);
		outState.putByte("save_data2", AppGlobals.screenType);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Replaces points with a new list that has one DeviceDetail per child node of the result, in
	 * the reply's order. Each field is copied as the property's string form, or null when the
	 * property value is null. Every value stays a string, so later code parses latitude and
	 * longitude itself.
	 */
	void parsePoints(SoapObject result) {
		Log.i("", "reslt:" + result + "count:" + result.getPropertyCount() + "property0" + result.getProperty(0));
		this.points = new ArrayList<DeviceDetail>();
		for (int i = 0; i < result.getPropertyCount(); i++) {
			DeviceDetail device = new DeviceDetail();
			SoapObject node = (SoapObject) result.getProperty(i);

			Object power = node.getProperty("Power");
			if (power == null) {
				device.setPower(null);
			} else {
				device.setPower(power.toString());
			}

			Object numOfSatellite = node.getProperty("SatelliteNum");
			if (numOfSatellite == null) {
				device.setSatelliteNum(null);
			} else {
				device.setSatelliteNum(numOfSatellite.toString());
			}

			Object gsm = node.getProperty("Gsm");
			if (gsm == null) {
				device.setSignal(null);
			} else {
				device.setSignal(gsm.toString());
			}

			Object address = node.getProperty("Address");
			if (address == null) {
				device.setAddress(null);
			} else {
				device.setAddress(address.toString());
			}

			Object deviceId = node.getProperty("DeviceID");
			if (deviceId == null) {
				device.setDeviceId(null);
			} else {
				device.setDeviceId(deviceId.toString());
			}

			Object gpsTime = node.getProperty("GpsTime");
			if (gpsTime == null) {
				device.setGpsTime(null);
			} else {
				device.setGpsTime(gpsTime.toString());
			}

			Object pointed = node.getProperty("Pointed");
			if (pointed == null) {
				device.setLocateType(null);
			} else {
				device.setLocateType(pointed.toString());
			}

			Object longitude = node.getProperty("Lo");
			if (longitude == null) {
				device.setLongitude(null);
			} else {
				device.setLongitude(longitude.toString());
			}

			Object latitude = node.getProperty("La");
			if (latitude == null) {
				device.setLatitude(null);
			} else {
				device.setLatitude(latitude.toString());
			}

			Object speed = node.getProperty("Speed");
			if (speed == null) {
				device.setSpeed(null);
			} else {
				device.setSpeed(speed.toString());
			}

			Object direction = node.getProperty("Direction");
			if (direction == null) {
				device.setDirection(null);
			} else {
				device.setDirection(direction.toString());
			}

			Object status = node.getProperty("Status");
			if (status == null) {
				device.setOnlineStatus(null);
			} else {
				device.setOnlineStatus(status.toString());
			}

			Object alarm = node.getProperty("Alarm");
			if (alarm == null) {
				device.setAlarm(null);
			} else {
				device.setAlarm(alarm.toString());
			}
			Object mileage = node.getProperty("Mileage");
			if (mileage == null) {
				device.setMileage(null);
			} else {
				device.setMileage(mileage.toString());
			}
			Object deviceTele = node.getProperty("Device_Tele");
			if (deviceTele == null) {
				device.setTelephone(null);
			} else {
				device.setTelephone(deviceTele.toString());
			}
			Object deviceType = node.getProperty("Device_Type");
			if (deviceType == null) {
				device.setDeviceType(null);
			} else {
				device.setDeviceType(deviceType.toString());
			}

			points.add(device);
		}

		Log.i("", "point count:" + this.points.size());
	}

	/**
	 * Tests strictly against a box centred on the map centre, with half the current span on each
	 * side. Example: with a centre longitude of 116000000 and a span of 20000 (E6 units), only
	 * longitudes between 115990000 and 116010000, exclusive, count as visible. Latitude is checked
	 * the same way.
	 */
	private boolean isPointInView(GeoPoint point) {
		int dLon = this.mapView.getLongitudeSpan();
		int dLat = this.mapView.getLatitudeSpan();

		if (point.getLongitudeE6() > this.mapView.getMapCenter().getLongitudeE6() - dLon / 2
				&& point.getLongitudeE6() < this.mapView.getMapCenter().getLongitudeE6() + dLon / 2
				&& point.getLatitudeE6() > this.mapView.getMapCenter().getLatitudeE6() - dLat / 2
				&& point.getLatitudeE6() < this.mapView.getMapCenter().getLatitudeE6() + dLat / 2) {
			return true;
		}

		return false;
	}

	private void initViews() {
		Log.i("", "initialViews()");
		ffCheckBox=(CheckBox) findViewById(R.id.ff_check);
		backButton = (Button) findViewById(R.id.back_button);
		queryButton = (Button) findViewById(R.id.query_button);
		dateView = (SlideDateView) findViewById(R.id.slide_date_view);
		playButton = (Button) findViewById(R.id.play_button);
		seekBar = (MySeekBar) findViewById(R.id.seek_bar);
		startTimeText = (TextView) findViewById(R.id.start_time_text);
		endTimeText = (TextView) findViewById(R.id.end_time_text);
		playTimeText = (TextView) findViewById(R.id.play_time_text);

		instructionLayout = (LinearLayout) findViewById(R.id.instruction_layout);
		// The instruction overlay is shown while the stored "setting" value is "false", which is
		// also the default when nothing is stored. Any other value hides it.
		this.settingsPrefs = this.getSharedPreferences("ffSetting", Context.MODE_PRIVATE);
		if (settingsPrefs.getString("setting", "false").equals("false")) {
			instructionLayout.setVisibility(View.VISIBLE);
		} else {
			instructionLayout.setVisibility(View.GONE);
		}
		
		exitImage=(ImageView) findViewById(R.id.exit_footfinddialog);
		exitImage.setOnClickListener(this);
		
		
		normalMarker = getResources().getDrawable(R.drawable.point_foot_find);
		gsmMarker = getResources().getDrawable(R.drawable.point_foot_find_gsm);
		currentMarker = getResources().getDrawable(R.drawable.point_foot_find_current2);

		this.backButton.setOnClickListener(this);
		this.queryButton.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
		bindSeekBar();

		dateLabels = buildDateLabels();
		dateView.setData(dateLabels[0], dateLabels[1]);
		// Column 6 is the last of the seven labels, which is today.
		dateView.setDefaultChooseItem(6);
		// Simulates a tap on the date strip's right arrow after the default item is set, then
		// installs the listener that runs a track query when a date is picked.
		dateView.rightArrow.performClick();
		dateView.setItemClickListener(new TrackQueryListener(this));

	}

	/**
	 * Centres the play-time label over the thumb. offset is the progress share of the bar's width
	 * minus half the label width, then the bar's own left edge is added. Example: progress 50, bar
	 * width 400, label width 80 and bar left 20 give offset 200 − 40 = 160 and a left margin of
	 * 180. The label text is the GPS time of points[selectedIndex], so selectedIndex must be a
	 * valid index.
	 */
	final void updatePlayTimeLabel(int progress) {
		int offset = (int) (progress / 100.0F * this.seekBar.getWidth()) - this.playTimeText.getWidth() / 2;
		int leftMargin = offset + this.seekBar.getLeft();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.playTimeText
				.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		this.playTimeText.setLayoutParams(layoutParams);
		this.playTimeText.setText(
				BitmapUtils.formatPlayTime(this.points.get(this.selectedIndex).getGpsTime()));
	}

	private String[][] buildDateLabels() {
		String[][] labels=new String[2][7];
		
		// Index 0 is six days ago and index 6 is today, so the strip reads oldest to newest from
		// left to right.
		for (int i = 0; i < 7; i++) {
			labels[0][i] = formatDaysAgo(6 - i);
			labels[1][i] = formatYearDaysAgo(6 - i);
		}
		return labels;
	}

	/**
	 * An index past the end of the list ends playback: the timer is cancelled and dropped, the
	 * state goes back to paused with no selection, and the play image is restored. Otherwise the
	 * old current-point overlay is removed and a new one is added, so only one current marker is
	 * ever on the map. Any exception is caught and printed, so a point that fails to parse is
	 * skipped without a marker.
	 */
	final void showPoint(int index) {
		try {
			if (index >= this.points.size()) {
				// 重置播放按钮状态
				this.playTimer.cancel();
				playTimer = null;
				isPaused = true;
				selectedIndex = -1;
				playButton.setBackgroundResource(R.drawable.play_button);
			} else {
				if (currentPointOverlay != null) {
					this.mapView.getOverlays().remove(currentPointOverlay);
				}
				double dLat = Double.valueOf(points.get(index).getLatitude()).doubleValue();
				double dLon = Double.valueOf(points.get(index).getLongitude()).doubleValue();
				GeoPoint p = new GeoPoint((int) (dLat * 1E6), (int) (dLon * 1E6));
				// Stored coordinates are converted from GCJ-02 to Baidu coordinates before
				// display, as they are in drawRoute and initMap.
				p=CoordinateConvert.fromGcjToBaidu(p);
				OverlayItem item = new OverlayItem(p, "currentPoint", "currentPoint"); // 生成Item
				item.setMarker(currentMarker);
				item.setAnchor(1);
				currentPointOverlay = new DeviceOverlay(currentMarker, mapView, p,this); // 标注所在层
				mapView.getOverlays().add(currentPointOverlay);
				currentPointOverlay.addItem(item);
				mapView.refresh();
				Log.i("", "当前点是否可见：" + isPointInView(p));
				// The map pans only when the new point falls outside the visible box, so during
				// playback the view stays still while the marker moves within it.
				if (!isPointInView(p)) {
					mapView.getController().animateTo(p);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String[] todayRange() {
		String[] beginTimeAndFinishTime = new String[2];
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String today = df.format(date);

		beginTimeAndFinishTime[0] = (today + " 00:00");
		beginTimeAndFinishTime[1] = (today + " 23:59");

		return beginTimeAndFinishTime;
	}

	/**
	 * Adds the info view to the map anchored at bottom-centre and starts it invisible. The
	 * "device_info" tag lets it be told apart from other child views of the map.
	 */
	private void initDeviceInfoView() {
		deviceInfoView = getLayoutInflater().inflate(R.layout.device_info_dialog_foot_find, null);
		this.mapView.addView(deviceInfoView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));

		deviceInfoView.setVisibility(View.INVISIBLE);
		deviceInfoView.setTag("device_info");

	}

	/**
	 * Converts a point index back to seek-bar progress. It sums the segment lengths from point 0
	 * up to the given index and divides by totalDistance. Example: with segments of 100, 200 and
	 * 300 m (total 600), index 2 gives (100 + 200) / 600 × 100 = 50. totalDistance must already
	 * have been computed for the current list.
	 */
	final void updateProgress(int index) {
		try {
			// 设置滑动条相应位置
			if (selectedIndex != -1) {
				double traveledDistance = 0;
				for (int i = 0; i < index; i++) {
					traveledDistance += distanceBetween(Double.valueOf(points.get(i).getLongitude()).doubleValue(),
							Double.valueOf(points.get(i).getLatitude()).doubleValue(),
							Double.valueOf(points.get(i + 1).getLongitude()).doubleValue(),
							Double.valueOf(points.get(i + 1).getLatitude()).doubleValue());
				}
				int progress = (int) (traveledDistance / totalDistance * 100);
				seekBar.setProgress(progress);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void bindSeekBar() {
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this)); // 监听进度条

	}

	/**
	 * Maps progress to a point index: the first point at which the running sum of segment lengths
	 * reaches the target distance. Example: with segments of 100, 200 and 300 m, progress 50
	 * targets 300 m, and the sum reaches 300 after the second segment, giving index 2. Progress 0
	 * always shows point 0.
	 */
	final void seekTo(int progress) {
		double targetDistance = progress / 100.0F * this.totalDistance;
		int index;
		if (targetDistance == 0) {
			this.showPoint(0);
			this.selectedIndex = 0;
		} else {

			double sum = 0;
			index = -1;

			for (int i = 0; i < this.points.size() - 1; i++) {
				double step = distanceBetween(Double.valueOf(points.get(i).getLongitude()).doubleValue(),
						Double.valueOf(points.get(i).getLatitude()).doubleValue(),
						Double.valueOf(points.get(i + 1).getLongitude()).doubleValue(),
						Double.valueOf(points.get(i + 1).getLatitude()).doubleValue());
				sum += step;
				if (sum >= targetDistance) {
					index = i + 1;
					break;
				}
			}

			showPoint(index);
			this.selectedIndex = index;
		}
	}

	/**
	 * Each view is null-checked, so this and showControls can be called even before initViews has
	 * looked the views up.
	 */
	final void hideControls() {
		if (this.playButton != null)
			this.playButton.setVisibility(View.GONE);
		if (this.seekBar != null)
			this.seekBar.setVisibility(View.GONE);
		if (this.playTimeText != null)
			this.playTimeText.setVisibility(View.GONE);
		if (this.startTimeText != null)
			this.startTimeText.setVisibility(View.GONE);
		if (this.endTimeText != null)
			this.endTimeText.setVisibility(View.GONE);
	}

	final void showControls() {
		if (this.playButton != null)
			this.playButton.setVisibility(View.VISIBLE);
		if (this.seekBar != null)
			this.seekBar.setVisibility(View.VISIBLE);
		if (this.playTimeText != null)
			this.playTimeText.setVisibility(View.VISIBLE);
		if (this.startTimeText != null)
			this.startTimeText.setVisibility(View.VISIBLE);
		if (this.endTimeText != null)
			this.endTimeText.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs at least one point: the start label and the initial play label use the first point,
	 * and the end label uses the last.
	 */
	final void updateTimeTexts() {
		this.startTimeText.setText(
				BitmapUtils.formatRangeTime(this.points.get(0).getGpsTime()));
		this.endTimeText.setText(
				BitmapUtils.formatRangeTime(this.points.get(this.points.size() - 1).getGpsTime()));
		this.playTimeText.setText(
				BitmapUtils.formatPlayTime(this.points.get(0).getGpsTime()));
	}

	/**
	 * Rebuilds every map overlay from points and needs a non-empty list. Existing overlays and
	 * marker items are cleared first, so a new query's route never mixes with an old one. Each
	 * point's degrees are scaled by 1,000,000 into E6 integers, latitude first as GeoPoint
	 * expects, so 39.9 becomes 39900000, and then converted to Baidu coordinates.
	 */
	final void drawRoute() {
		this.mapView.getOverlays().clear();
		this.pointItems.clear();
		Log.i("", "pointsList.size()==" + this.points.size());

		GeoPoint startPoint = CoordinateConvert.fromGcjToBaidu(new GeoPoint(
				(int) (Double.valueOf(this.points.get(0).getLatitude()).doubleValue() * 1000000.0D),
				(int) (Double.valueOf(this.points.get(0).getLongitude()).doubleValue() * 1000000.0D)));

		GeoPoint endPoint = CoordinateConvert.fromGcjToBaidu(new GeoPoint(
				(int) (Double.valueOf(this.points.get(this.points.size() - 1).getLatitude()).doubleValue() * 1000000.0D),
				(int) (Double.valueOf(this.points.get(this.points.size() - 1).getLongitude()).doubleValue() * 1000000.0D)));
		// Each point gets its own one-element row, which is the nested array shape passed to
		// customizeRoute.
		GeoPoint[][] routePoints = new GeoPoint[this.points.size()][1];

		for (int i = 0; i < this.points.size(); i++) {
			GeoPoint point = CoordinateConvert.fromGcjToBaidu(new GeoPoint(
					(int) (Double.valueOf(this.points.get(i).getLatitude()).doubleValue() * 1000000.0D),
					(int) (Double.valueOf(this.points.get(i).getLongitude()).doubleValue() * 1000000.0D)));
			routePoints[i][0] = point;
			OverlayItem item = new OverlayItem(point, "point", "point"); // 生成Item
			// Points whose locate type is "2" or "4" use the GSM marker drawable; all others use
			// the normal one.
			if (this.points.get(i).getLocateType().equals("2")
					|| this.points.get(i).getLocateType().equals("4")) {
				item.setMarker(this.gsmMarker);
			} else {
				item.setMarker(this.normalMarker);
			}
			this.pointItems.add(item);
		}

		this.pointOverlay = new DeviceOverlay(this.normalMarker, this.mapView, this.pointItems, this.points,
				this); // 标注所在层

		MKRoute route = new MKRoute();
		route.customizeRoute(startPoint, endPoint, routePoints);

		RouteInfoOverlay routeOverlay = new RouteInfoOverlay(this, this.mapView, this.pointItems,
				this.points, this);
		routeOverlay.setData(route);
		this.mapView.getOverlays().add(routeOverlay);
		// The point overlay is added after the route overlay, so it comes later in the map's
		// overlay list. Its items are then added and the map refreshed.
		this.mapView.getOverlays().add(this.pointOverlay);
		this.pointOverlay.addItem(this.pointItems);
		this.mapView.refresh();

		this.mapView.getController().animateTo(startPoint);
	}

	/**
	 * Starting playback creates the timer only once, with no delay and a 1000 ms period. Pausing
	 * only sets the flag and the button image and leaves the timer scheduled, so playing again
	 * reuses the same timer.
	 */
	private void togglePlay() {
		if (this.isPaused) {
			this.isPaused = false;
			this.playButton.setBackgroundResource(R.drawable.play_button_choose);
			if (this.playTimer == null) {
				this.playTimer = new Timer();
				TraceTimerTask task = new TraceTimerTask(this);
				this.playTimer.schedule(task, 0L, 1000L);
			}

		} else {
			this.isPaused = true;
			this.playButton.setBackgroundResource(R.drawable.play_button);
		}

		Log.i("", "isPause:" + this.isPaused);
	}

	double totalDistance = 0.0;

	/**
	 * Sums the n − 1 segment lengths between consecutive points; a list of zero or one point gives
	 * 0. seekTo and updateProgress divide by this result.
	 */
	final void computeTotalDistance() {
		double total = 0.0;
		for (int i = 0; i < -1 + this.points.size(); i++) {
			double step = distanceBetween(Double.valueOf(this.points.get(i).getLongitude()).doubleValue(),
					Double.valueOf(this.points.get(i).getLatitude()).doubleValue(),
					Double.valueOf(this.points.get(i + 1).getLongitude()).doubleValue(),
					Double.valueOf(this.points.get(i + 1).getLatitude()).doubleValue());
			total += step;
		}
		this.totalDistance = total;
	}

	/**
	 * Earth radius in metres. DEG_TO_RAD is π/180, and TWO_PI is used to wrap the longitude
	 * difference into the range −π to π.
	 */
	private static double EARTH_RADIUS = 6.3706935E06;
	private static double PI = 3.14159265359D;
	private static double DEG_TO_RAD = 0.01745329252D;
	private double TWO_PI = 6.28318530712D;

	// 按经纬度差近似计算两点间的平面距离
	public double distanceBetween(double startLongitude, double startLatitude, double endLongitude,
			double endLatitude) {
		// The result is a flat approximation in metres: the longitude difference is scaled by the
		// radius times the cosine of the start latitude, and the latitude difference by the
		// radius. Example: two equator points 0.001° of longitude apart give about 1.745e-5 rad ×
		// 6370693.5 ≈ 111.2 m.
		double startLon = DEG_TO_RAD * startLongitude;
		double startLat = DEG_TO_RAD * startLatitude;
		double endLon = DEG_TO_RAD * endLongitude;
		double endLat = DEG_TO_RAD * endLatitude;
		double deltaLon = startLon - endLon;
		if (deltaLon > PI)
			deltaLon = TWO_PI - deltaLon;
		else if (deltaLon < -PI)
			deltaLon += TWO_PI;
		double dx = deltaLon * (EARTH_RADIUS * Math.cos(startLat));
		double dy = (startLat - endLat) * EARTH_RADIUS;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Formats the date that lies the given number of days before now as "MM-dd"; 0 gives today.
	 */
	public String formatDaysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		calendar.add(Calendar.DATE, -days);
		return format.format(calendar.getTime());
	}

	void initMap() {
		this.mapView = (MapView) findViewById(R.id.map_view_footfind);
		this.mapView.setVisibility(View.INVISIBLE);
		this.mapView.setBuiltInZoomControls(false); // 关闭辅助缩放控件
		this.mapController = this.mapView.getController();
		// The map is centred on the device's last known position only when a latitude is present.
		// Otherwise it keeps its own default centre, but zoom 16 is set in both cases.
		if (!OperateDialog.deviceInfo.getLatitude().equals("")) {
			double dLat = Double.parseDouble(OperateDialog.deviceInfo.getLatitude());
			double dLon = Double.parseDouble(OperateDialog.deviceInfo.getLongitude());
			this.centerPoint = new GeoPoint((int) (dLat * 1E6), (int) (dLon * 1E6)); // 地图默认定位
			this.centerPoint = CoordinateConvert.fromGcjToBaidu(this.centerPoint);
			this.mapController.setCenter(this.centerPoint);
		}
		this.mapController.setZoom(16.0F);
		this.mapView.setVisibility(View.VISIBLE);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;

		// Touches on the map go to InfoTouchListener, and the hidden info view is added last,
		// after the map is configured.
		this.mapView.setOnTouchListener(new InfoTouchListener(this));
		initDeviceInfoView();
	}

	/**
	 * Hands a TrackDataLoader built from the device key and the time range, together with a
	 * TraceCallback for the result, to a LoadingTask. The time strings use the "yyyy-MM-dd HH:mm"
	 * shape that todayRange produces.
	 */
	public void queryDevice(String queryKey, String beginTime, String finishTime) {
		LoadingTask loadingTask = new LoadingTask(this, "");
		TrackDataLoader trackLoader = new TrackDataLoader(this, queryKey, beginTime, finishTime);
		TraceCallback traceCallback = new TraceCallback(this);
		loadingTask.start(trackLoader, traceCallback);
	}

	/**
	 * Same day shift as formatDaysAgo but gives only the four-digit year, so the year labels line
	 * up with the "MM-dd" labels.
	 */
	public String formatYearDaysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		calendar.add(Calendar.DATE, -days);
		return format.format(calendar.getTime());
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.query_button:
			intent = new Intent(this, FootFindTimeChooseDialog.class);
			startActivity(intent);
			break;
		// The exit image and the back button both store the checkbox state as "true" or "false"
		// under "setting" and hide the instructions. Only the back button also finishes the
		// activity.
		case R.id.exit_footfinddialog:
			if (this.instructionLayout.getVisibility() == View.VISIBLE) {
				prefsEditor = this.settingsPrefs.edit();
				if (this.ffCheckBox.isChecked()) {
					prefsEditor.putString("setting", "true");
				} else {
					prefsEditor.putString("setting", "false");
				}
				prefsEditor.commit();
				this.instructionLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.back_button:
			if (this.instructionLayout.getVisibility() == View.VISIBLE) {
				prefsEditor = this.settingsPrefs.edit();
				if (this.ffCheckBox.isChecked()) {
					prefsEditor.putString("setting", "true");
				} else {
					prefsEditor.putString("setting", "false");
				}
				prefsEditor.commit();
				this.instructionLayout.setVisibility(View.GONE);
			}
			this.finish();
			break;
		case R.id.play_button:
			this.togglePlay();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// With the instructions visible, the first back press only saves the checkbox choice and
		// hides them, and a second press closes the screen.
		if (this.instructionLayout.getVisibility() == View.VISIBLE) {
			prefsEditor = this.settingsPrefs.edit();
			if (this.ffCheckBox.isChecked()) {
				prefsEditor.putString("setting", "true");
			} else {
				prefsEditor.putString("setting", "false");
			}
			prefsEditor.commit();
			this.instructionLayout.setVisibility(View.GONE);
		} else {
			this.finish();
		}
	}
}
