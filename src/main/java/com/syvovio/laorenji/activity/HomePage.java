/*
 * Main map screen that shows the user's own position and a marker view for each tracked device,
 * with a slide-in menu and a slide-in member-device panel. Device records come from SOAP results
 * into the shared AppGlobals.devices list through loadDevices, then drawDevices places one
 * DeviceViewBig per record and centerOnDevice pans only when the selected device is off screen.
 * Refreshes are started by a Timer task whose period comes from the saved auto-refresh choice, by
 * a broadcast receiver, and by taps, with work handed to a new thread or to LoadingTask
 * provider/callback pairs. Lifecycle methods pair the start and stop of the location client, map
 * manager, timer and receivers, and the last map centre is kept across pause and written to
 * preferences on destroy.
 */
package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.menu.About;
import com.syvovio.laorenji.menu.AotoRefreshActivity;
import com.syvovio.laorenji.menu.DeviceManage;
import com.syvovio.laorenji.menu.HelpManual;
import com.syvovio.laorenji.service.MyService;
import com.syvovio.laorenji.service.LoadingTask;
import com.syvovio.laorenji.views.DeviceViewBig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

/**
 * 首页地图
 */
public class HomePage extends Activity implements View.OnClickListener, View.OnTouchListener {

    LocationData locationData;
    /**
     * Static so other classes can reach the map; assigned in initMap and destroyed in onDestroy,
     * so it belongs to the latest created instance.
     */
    public static MapView mapView;
    /**
     * Marker for the user's own position; showLocationOverlay removes and replaces it on every
     * call, so at most one exists at a time.
     */
    MarkerOverlay locationOverlay;
    LinearLayout autoRefreshLayout;
    LinearLayout deviceManageLayout;
    LinearLayout helpLayout;
    LinearLayout aboutLayout;
    LinearLayout exitLayout;
    LinearLayout switchLoginLayout;
    LinearLayout memberLayout;
    LinearLayout shareLayout;
    LinearLayout compassLayout;
    LinearLayout myLocationLayout;
    LinearLayout refreshLayout;
    Button locateButton;

    ListView memberDeviceList;
    DeviceListAdapter memberAdapter;
    LinearLayout addDeviceLayout;

    ProgressDialog progressDialog;
    Drawable locationDrawable;
    /**
     * Stays null until a location fix is stored; locateMe and showLocationOverlay both treat null
     * as "no fix yet" and skip the map work.
     */
    BDLocation currentLocation = null;
    /**
     * Receives fixes from the location client; registered in initLocationClient before the client
     * is started in onResume.
     */
    public HomeLocationListener locationListener = new HomeLocationListener(this);
    /**
     * Holds "0" until a dialog sets "quit" or "switchlogin"; onDestroy keeps the instance and
     * global resources only when the value is "switchlogin".
     */
    String pendingAction = "0";
    /**
     * Makes showLocationOverlay centre the map on the first fix only, so later fixes do not pull
     * the view away from where the user panned.
     */
    private boolean firstLocate = true;
    /**
     * Address from the last showLocationOverlay call, reused in the text locateMe shows.
     */
    private String locationText;
    /**
     * Map centre captured in onPause; onResume restores it and onDestroy writes it to preferences
     * for the next initMap.
     */
    private GeoPoint savedCenter;

    /** 自动刷新计时器 **/
    Timer refreshTimer;
    /**
     * Task of the current refreshTimer; replaced together with the timer in scheduleRefresh.
     */
    TimerTask refreshTask;
    /**
     * 退出对话框
     */
    private String dialogMessage;
    private Button okButton;
    private Button cancelButton;

    Boolean serviceStartPending = true;
    boolean refreshEnabled = true;

    /**
     * Set as the last step of onCreate and cleared in onDestroy unless the account is being
     * switched.
     */
    public static HomePage instance;

    SharedPreferences preferences = null;
    SharedPreferences.Editor preferencesEditor = null;

    /**
     * 百度地图定位
     */
    private LocationClient locationClient = null;
    private Vibrator vibrator = null;

    GeoPoint lastPoint;

    /**
     * Shared across instances; onCreate initialises it only when null, and onDestroy destroys it
     * and sets it back to null so the next onCreate starts a new one.
     */
    public static BMapManager mapManager = null;
    /** 成员按钮 **/
    View memberButton;
    MyLocationOverlay myLocationOverlay = null;
    public static String startState = "FIRST";
    /**
     * onResume resumes the map view only when this is true and then sets it to true; onPause
     * pauses the map view only when it is true.
     */
    public static boolean mapActive = true;

    LinearLayout menuLayout;
    /**
     * Device views currently on the map, rebuilt by drawDevices; null until the first draw with at
     * least one device, and refreshDeviceHead and findDeviceView iterate it.
     */
    List<DeviceViewBig> deviceViews;
    /**
     * Baidu coordinate of the device centerOnDevice chose; onTouch uses it to decide whether the
     * device has left the screen.
     */
    GeoPoint targetPoint;
    /**
     * First field of each entry from the last parseDeviceIds call, in input order.
     */
    int[] deviceTypes;
    LinearLayout backgroundLayout;

    /** 地图默认的中心点，如果没有获取到定位信息，默认定位到该点 **/
    private double defaultLongitude = 116.404; // 经度 116.404
    private double defaultLatitude = 39.915; // 纬度 39.915
    /**
     * When true, onTouch clears backgroundLayout's background on the next ACTION_UP and resets
     * this flag.
     */
    boolean highlightShown = false;
    View menuButton;

    /**
     * Sets up the map view: built-in zoom, a restored centre if one was saved, zoom level 16,
     * click handling, and this activity as its touch listener.
     */
    void initMap() {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.setVisibility(View.VISIBLE);
        mapView.setBuiltInZoomControls(true); // 显示内置缩放控件
        // Only for screen type 1 the zoom control, taken as the map view's third child, gets 30
        // pixels of bottom padding.
        if(AppGlobals.screenType==1){
        	ZoomControls zoomCtrl = (ZoomControls) mapView.getChildAt(2);
        	zoomCtrl.setPadding(0, 0, 0, 30);  //调整ZoomControls的位置
        }
        MapController mapController = mapView.getController(); //地图控制器
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);  //查看是否保存过中心点
        int savedLatE6 = preferences.getInt("save_latitudeE6", 0);
        int savedLonE6 = preferences.getInt("save_longitudeE6", 0);
        // Both saved values default to 0, and 0 is treated as "never saved", so the centre is
        // restored only when both are non-zero.
        if (savedLatE6 != 0 && savedLonE6 != 0) {
            GeoPoint point = new GeoPoint(savedLatE6, savedLonE6);
            mapController.setCenter(point);
        }

        mapController.setZoom(16.0f);
        mapController.enableClick(true);
        mapView.setOnTouchListener(this);
    }

    /**
     * Setup order matters: the map must exist before initLocationClient builds its overlay on
     * mapView, and views must be bound before anything touches the panels. resetRefreshTimer here
     * schedules a timer that onStart's applyRefreshInterval then replaces.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map manager must be initialised before setContentView inflates the layout that holds
        // the MapView.
        if (mapManager == null) {
            mapManager = new BMapManager(getApplication());
            mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        }
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
        Log.i("liufeifei", "onCreate-homepage");
        // Global resources are initialised before the views and tasks that read AppGlobals.
        new AppGlobals(this); //初始化全局资源
        initMap();
        initViews();
        initLocationClient();
        startBackgroundTask();
        registerRefreshReceiver();
        resetRefreshTimer();
        instance = this;
        Log.i("zhubo", "oncreate savedInstanceState" + (savedInstanceState != null));
    }

    /**
     * Binds the menu, panel and bottom-bar views and routes all their clicks to onClick; each
     * clickable view also gets its own touch listener.
     */
    private void initViews() {
        menuButton = this.findViewById(R.id.button_menu);
        memberButton = this.findViewById(R.id.button_device_member);

        menuLayout = (LinearLayout) this.findViewById(R.id.menu_layout);
        memberLayout = (LinearLayout) this.findViewById(R.id.member_device);

        autoRefreshLayout = (LinearLayout) this.findViewById(R.id.map_switch_Layout);
        deviceManageLayout = (LinearLayout) this.findViewById(R.id.device_manage);
        helpLayout = (LinearLayout) this.findViewById(R.id.help_handbook);
        aboutLayout = (LinearLayout) this.findViewById(R.id.aboat);
        switchLoginLayout = (LinearLayout) this.findViewById(R.id.switch_login);
        exitLayout = (LinearLayout) this.findViewById(R.id.exit_main);
        compassLayout = (LinearLayout) this.findViewById(R.id.compass_layout);
        myLocationLayout = (LinearLayout) this.findViewById(R.id.my_location_layout);
        refreshLayout = (LinearLayout) this.findViewById(R.id.refresh_layout);
        locateButton = (Button) this.findViewById(R.id.locate_btn);
        shareLayout = (LinearLayout)this.findViewById(R.id.share);
        menuButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
        autoRefreshLayout.setOnClickListener(this);
        deviceManageLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        switchLoginLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        compassLayout.setOnClickListener(this);
        myLocationLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        initTouchListeners();
    }

    /**
     * Touch listeners run alongside the click listeners set in initViews; which of them consumes
     * the event is decided in those listener classes.
     */
    private void initTouchListeners() {
        compassLayout.setOnTouchListener(new LeftButtonTouchListener(this));
        myLocationLayout.setOnTouchListener(new MiddleButtonTouchListener(this));
        refreshLayout.setOnTouchListener(new RightButtonTouchListener(this));

        autoRefreshLayout.setOnTouchListener(new AutoRefreshMenuTouchListener(this));
        deviceManageLayout.setOnTouchListener(new DeviceManageMenuTouchListener(this));
        helpLayout.setOnTouchListener(new HelpMenuTouchListener(this));
        aboutLayout.setOnTouchListener(new AboutMenuTouchListener(this));
        switchLoginLayout.setOnTouchListener(new SwitchLoginMenuTouchListener(this));
        exitLayout.setOnTouchListener(new ExitMenuTouchListener(this));
        shareLayout.setOnTouchListener(new ShareMenuTouchListener(this));
    }

    /**
     * Captures the centre before pausing the map so onResume can restore it, then stops location
     * updates and the map manager to stop background work while hidden.
     */
    @Override
    protected void onPause() {
        Log.i("liufeifei", "onPause-homepage");
        savedCenter = mapView.getMapCenter();
        if (mapActive)
        mapView.onPause();
        if (mapManager != null) {
            stopLocation();
            mapManager.stop();
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Mirrors onPause: resumes the map, restarts location updates and the manager, restores the
     * saved centre, and resets the resource configuration to defaults.
     */
    @Override
    protected void onResume() {
        if (mapActive)
        mapView.onResume();
        mapActive = true;
        Log.i("liufeifei", "onResum-homepage");

        if (mapManager != null) {
            startLocation();
            mapManager.start();
        }
        if (savedCenter != null){
            MapController mapController = mapView.getController();
            mapController.setCenter(savedCenter);
        }
        super.onResume();
        MobclickAgent.onResume(this);

        // 恢复默认配置
        resetConfiguration(this);
    }

    /**
    * 描述: 恢复默认的资源配置
    */
    public static void resetConfiguration(Context context) {
        Resources resources = context.getResources();//获得res资源对象
        Configuration config= new Configuration();//获得设置对象
        config.setToDefaults();//回复默认设置
        resources.updateConfiguration( config, resources.getDisplayMetrics() );//设置生效
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("zhubo","onConfigChange");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A request and result code both equal to 1 restart the terminal address task. The share SSO
     * handler only receives results for request code 64132.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("zhubo", "requestCode:" + requestCode + " resultCode:" + resultCode);
        if (requestCode == 1 && resultCode == 1) {
            startBackgroundTask();
        }
        // 新浪微博SSO授权回调
        UMSsoHandler sinaSsoHandler = UMServiceFactory.getUMSocialService("pgy", RequestType.SOCIAL).getConfig()
                .getSinaSsoHandler();
        if (sinaSsoHandler != null && requestCode == 64132) {
            sinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Called from onResume; onPause and onStop stop it, so updates run only while the screen is
     * active.
     */
    private void startLocation() {
        locationClient.start();
    }
    /**
     * Skips the stop once mapManager is null, which happens after onDestroy has released it.
     */
    private void stopLocation() {
        if (mapManager != null)
        locationClient.stop();
    }

    /**
     * 初始化定位SDK
     */
    private void initLocationClient() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        vibrator = (Vibrator) getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);
        myLocationOverlay = new MyLocationOverlay(mapView);
        locationData = new LocationData();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        // Fixes arrive in the same Baidu coordinates as the map, so showLocationOverlay uses them
        // directly, unlike device positions, which drawDevices converts from GCJ.
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.disableCache(true);// 禁止缓存
        option.setPoiNumber(5); // 最多返回POI个数
        option.setPoiDistance(1000.0f); // poi查询距离
        option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
        option.setPriority(1);
        locationClient.setLocOption(option);
    }

    /**
     * Releases the map, manager, drawables and timer, and persists the last centre as E6 integers
     * that initMap reads back, for example 39.915 degrees saved as 39915000.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
        Log.i("liufeifei", "onDestroy-homepage");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        mapView.destroy();
        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
        if (locationDrawable != null) {
            locationDrawable = null;
        }
        if (MarkerOverlay.markerIcon != null){
            MarkerOverlay.markerIcon = null;
        }

        if (savedCenter != null) {
            SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);  //离开地图判断是否保存过中心点
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("save_latitudeE6", savedCenter.getLatitudeE6());
            editor.putInt("save_longitudeE6", savedCenter.getLongitudeE6());
            editor.commit();
        }

        // The timer is cancelled and dropped here so its task cannot run against a destroyed
        // activity.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            refreshTask = null;
        }

        // When switching login the static instance and global resources are kept; any other exit
        // clears both.
        if (!pendingAction.equals("switchlogin")) {
            instance = null;
            AppGlobals.releaseResources();
            System.gc();
        }
    }

    /**
     * Reschedules the refresh timer that onStop cancelled and registers the screen receiver that
     * onStop unregisters, keeping the two paired.
     */
    @Override
    protected void onStart() {
        super.onStart();
        applyRefreshInterval();
        registerScreenReceiver();
    }

    /**
     * Runs after onPause has already stopped location and the manager; the repeated stop calls run
     * again here.
     */
    @Override
    protected void onStop() {
    	super.onStop();
    	cancelRefresh();
        unregisterScreenReceiver();
        if (mapManager != null) {
            stopLocation();
            mapManager.stop();
            Log.i("zhubo", "onStop-Homepage");
        }
    }

    /**
     * Stores the current user name and password in the state bundle, then lets the map view save
     * its own state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
		 super.onSaveInstanceState(outState);
		 outState.putString("userName", AppGlobals.currentUser);
		 outState.putString("passWordMW", AppGlobals.voipPassword);
		 mapView.onSaveInstanceState(outState);
		 Log.i("liufeifei","onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		 super.onRestoreInstanceState(savedInstanceState);
		 mapView.onRestoreInstanceState(savedInstanceState);
		 Log.i("liufeifei","onRestoreInstanceState");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns false for every key without calling super, so default Back handling in onKeyDown
     * does not run; the exit dialog decides whether to leave. Repeats of a held Back key are
     * ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            pendingAction = "quit";
            dialogMessage = "您确定要退出吗？";
            showExitDialog(dialogMessage);
        }

        return false;
    }

    /**
     * Sets the pending action before the dialog opens so the confirm listener and onDestroy see
     * "switchlogin".
     */
    private void showSwitchLoginDialog() {
        pendingAction = "switchlogin";
        dialogMessage = "您确定要切换账号吗？";
        showExitDialog(dialogMessage);
    }

    /**
     * Shows a transparent-background dialog with the given message; the confirm listener acts on
     * the current pendingAction, and the cancel listener gets the dialog so it can close it.
     */
    private void showExitDialog(String message) {
        Dialog dialog = new Dialog(this);
        // The window exists once show has run; the content view and background are set afterwards.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitdialog);

        TextView exitText = (TextView) window
                .findViewById(R.id.exitdialog_text);
        exitText.setText(message);
        okButton = (Button) window.findViewById(R.id.exitdialog_okbutton);
        okButton.setOnClickListener(new ConfirmActionClickListener(this));

        cancelButton = (Button) window.findViewById(R.id.exitdialog_canclebutton);
        cancelButton.setOnClickListener(new DialogCancelClickListener(this, dialog));
    }


    /**
     * Registered in onCreate and unregistered in onDestroy for the "refresh_home_page" action, so
     * it stays active while the activity is stopped.
     */
    BroadcastReceiver refreshReceiver = new HomeRefreshReceiver(this);
    private void registerRefreshReceiver() {
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("refresh_home_page");
        registerReceiver(refreshReceiver, refreshFilter);
    }

    private void unregisterRefreshReceiver() {
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Listens for screen on and off; registered in onStart and unregistered in onStop, so the two
     * calls must stay paired to avoid unregistering a receiver that is not registered.
     */
    BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }
    private void unregisterScreenReceiver() {
        unregisterReceiver(screenReceiver);
    }

    /**
     * Each menu entry first calls toggleMenu, which closes the menu when it is open, and then
     * opens its screen.
     */
    private void openDeviceManage() {
        toggleMenu();

        Intent intent = new Intent();
        intent.setClass(this, DeviceManage.class);
        startActivity(intent);
    }

    private void openAbout() {
        toggleMenu();
        Intent intent = new Intent();
        intent.setClass(this, About.class);
        startActivity(intent);
    }

    private void openHelpManual() {
        toggleMenu();
        Intent intent = new Intent();
        intent.setClass(this, HelpManual.class);
        startActivity(intent);
    }

    private void openAutoRefresh() {
        toggleMenu();
        Intent intent = new Intent();
        intent.setClass(this, AotoRefreshActivity.class);
        startActivity(intent);
    }

    /**
     * Clears every overlay on the map, then, if a fix exists, adds a marker at the fix with the
     * given address and the current time. The map is refreshed whether or not a marker was added.
     */
    void showLocationOverlay(String addressStr) {
        if (locationOverlay != null) {
            mapView.getOverlays().remove(locationOverlay);
            locationOverlay = null;
        }

        mapView.getOverlays().clear();

        if (currentLocation != null) {
            // Degrees become integer E6 units by multiplying by one million and truncating, for
            // example 39.915 becomes 39915000.
            GeoPoint point = new GeoPoint((int) (currentLocation.getLatitude() * 1E6),
                    (int) (currentLocation.getLongitude() * 1E6));
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            // The time is formatted to the minute in year-month-day order.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(
                    calendar.getTime());

            locationText = addressStr;
            String information = "您的位置:" + locationText + "\n"+"当前时间:" + time;
            locationDrawable = getResources().getDrawable(R.drawable.main_location_point);

            locationOverlay = new MarkerOverlay(locationDrawable, this,
                    point, "local", information, mapView);
            mapView.getOverlays().add(locationOverlay);

            MapController mapController = mapView.getController();

            // 第一次定位时自动到地图中心
            if (firstLocate) {
                mapController.setCenter(point);
                firstLocate = false;
            }
        }

        mapView.refresh();
    }

    /**
     * Animates to the last fix and shows the stored address with the current time, then
     * reschedules auto-refresh so the next refresh starts from now; without a fix it only shows a
     * message.
     */
    private void locateMe() {
        if (currentLocation != null) {
            GeoPoint point = new GeoPoint(
                    (int)(currentLocation.getLatitude() * 1E6),
                    (int)(currentLocation.getLongitude() * 1E6));
            MapController mapController = mapView.getController();
            mapController.animateTo(point);

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(calendar.getTime());
            String info = "您的位置:" + locationText + "\n" + "当前时间:" + time;

            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();

            resetRefreshTimer();
            Log.i("liufeifei", "点击我的位置后，30秒后将刷新！");
        } else {
            Toast.makeText(this, "对不起，没有定到您的位置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the saved choice to a period: 0 gives 60000 ms, 1 gives 30000 ms, 2 gives 10000 ms, and
     * a missing or other value gives 30000 ms. For example, choice 2 refreshes every 10 seconds
     * after the first run.
     */
    private void resetRefreshTimer() {
    	SharedPreferences preferences = getSharedPreferences("auto_refresh", Context.MODE_PRIVATE);
    	int choose = preferences.getInt("choose", 1);
    	long interval = 30000;
    	if (choose == 0) {
    		interval = 60000;
    	} else if (choose == 1) {
    		interval = 30000;
    	} else if (choose == 2) {
    		interval = 10000;
    	}
        scheduleRefresh(interval);
    }

    /**
     * Same choice-to-period mapping as resetRefreshTimer; called from onStart so returning to the
     * screen picks up a choice changed in the auto-refresh screen.
     */
    final void applyRefreshInterval() {
    	SharedPreferences preferences = getSharedPreferences("auto_refresh", Context.MODE_PRIVATE);
    	int choose = preferences.getInt("choose", 1);
    	long interval = 30000;
    	if (choose == 0) {
    		interval = 60000;
    	} else if (choose == 1) {
    		interval = 30000;
    	} else if (choose == 2) {
            interval = 10000;
        }
        scheduleRefresh(interval);
    }

    /**
     * Cancels without clearing the field; the next scheduleRefresh cancels it again, and a second
     * cancel on a Timer has no effect.
     */
    public void cancelRefresh() {
        if (refreshTimer != null)
        refreshTimer.cancel();
    }

    /**
     * 开启自动刷新任务
     * @param period:刷新的时间间隔
     */
    public void scheduleRefresh(long period) {
        if (period == 0) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            return;
        }

        // The old timer is cancelled first, so at most one refresh timer exists at a time.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        refreshTimer = new Timer();
        refreshTask = new RefreshTimerTask(this);
        refreshTimer.schedule(refreshTask, 15000, period);
    }

    /**
     * Splits entries on ";" and fields on ","; the first field of each entry is both collected
     * into the result and parsed into deviceTypes. For example "12,a;34,b" returns "12,34" and
     * sets deviceTypes to {12, 34}. Each entry must have at least two fields and a numeric first
     * field.
     */
    final String parseDeviceIds(String message) {
        String[] entries = message.split(";");
        StringBuilder sb = new StringBuilder();
        deviceTypes = new int[entries.length];
        int idx = 0;
        for (String entry : entries) {
            String[] fields = entry.split(",");
            sb.append(fields[0]).append(",");

            String type = fields[0];
            String dt = fields[1];
            deviceTypes[idx++] = Integer.parseInt(type);
        }

        // Drops the trailing comma appended after the last id.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Handler bound to this activity; messages posted to it are processed on the main thread.
     */
    Handler handler = new HomePageHandler(this);

    /**
     * Broadcasts a GPS-disabled intent, finishes the activity, and clears the shared device list
     * and login state. finish does not destroy at once, so the globals are cleared before
     * onDestroy runs.
     */
    public void logout() {
        Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
        intent.putExtra("enabled", false);
        sendBroadcast(intent);
        finish();
        AppGlobals.devices = null;
        AppGlobals.deviceList = null;
        AppGlobals.currentUser = null;
        AppGlobals.currentPassword = null;
        AppGlobals.demoMode = null;
    }

    /**
     * Requires AppGlobals.devices to be built and the "device_id" extra to be present, or the loop throws.
     * The new name is stored as the device's nickName.
     */
    void updateDeviceName(Intent intent) {
        String deviceId = intent.getStringExtra("device_id");
        String newName = intent.getStringExtra("new_name");
        DeviceDetail device = null;
        for (DeviceDetail d : AppGlobals.devices) {
            if (deviceId.equals(d.getDeviceId())) {
                device = d;
                break;
            }
        }
        if (device != null) {
        	device.setNickName(newName);
        	findDeviceView(deviceId).setNickName(newName);
        } else {
            Log.e("zhubo", "异常，未找到修改昵称的终端");
        }
    }

    /**
     * Finds the record by its "device_id" extra and stores the new number in it; the device views
     * on the map are left unchanged. AppGlobals.devices must be built first.
     */
    void updateDeviceTel(Intent intent) {
        String deviceId = intent.getStringExtra("device_id");
        String newTel = intent.getStringExtra("new_tel");
        DeviceDetail device = null;
        for (DeviceDetail d : AppGlobals.devices) {
            if (deviceId.equals(d.getDeviceId())) {
                device = d;
                break;
            }
        }
        if (device != null) {
        	device.setTelephone(newTel);
        } else {
            Log.e("zhubo", "异常，未找到修改昵称的终端");
        }
    }

    /**
     * Reloads the image of the first view whose device id matches the extra; returns false and
     * logs when no view matches. Needs deviceViews to be built by drawDevices.
     */
    boolean refreshDeviceHead(Intent intent) {
        String deviceId = intent.getStringExtra("device_id");
        for (DeviceViewBig deviceView : deviceViews) {
            if (deviceView.getDeviceInfo().getDeviceId().equals(deviceId)) {
                deviceView.loadDeviceImage();
                return true;
            }
        }

        Log.e("zhubo", "刷新头像失败，未找到需要刷新的deviceViewbig");
        return false;
    }

    /**
     * Linear search by device id; returns null when no view matches, and updateDeviceName calls
     * into the result directly.
     */
    DeviceViewBig findDeviceView(String deviceId) {
        for (DeviceViewBig deviceView : deviceViews) {
            if (deviceView.getDeviceInfo().getDeviceId().equals(deviceId)) {
                return deviceView;
            }
        }
        return null;
    }

    /**
     * The four bottom-bar buttons close whichever panel is open before acting, so an open panel
     * never covers the map after these taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_menu:
                toggleMenu();
                break;

            case R.id.button_device_member:
                toggleMemberPanel();
                break;

            // 底部指南针
            case R.id.compass_layout:
                if (menuLayout.isShown()) {
                    animateMenu(false);
                }
                if (memberLayout.isShown()) {
                    animateMemberPanel(false);
                }
                Toast.makeText(this, "朋友圈功能还在开发中，敬请期待", Toast.LENGTH_SHORT).show();
                break;

            // 定位到用户的位置
            case R.id.my_location_layout:
                if (menuLayout.isShown()) {
                    animateMenu(false);
                }
                if (memberLayout.isShown()) {
                    animateMemberPanel(false);
                }
                locateMe();
                break;

            // Refresh starts a new terminal address thread; repeated taps start more threads
            // without waiting for earlier ones.
            case R.id.refresh_layout:
                if (menuLayout.isShown()) {
                    animateMenu(false);
                }
                if (memberLayout.isShown()) {
                    animateMemberPanel(false);
                }
                startBackgroundTask();
                break;

            // 底部定位按钮
            case R.id.locate_btn:
                if (menuLayout.isShown()) {
                    animateMenu(false);
                }
                if (memberLayout.isShown()) {
                    animateMemberPanel(false);
                }
                locateMe();
                break;

            case R.id.map_switch_Layout:
                openAutoRefresh();
                break;
            case R.id.device_manage:
                openDeviceManage();
                break;
            case R.id.help_handbook:
                openHelpManual();
                break;
            case R.id.aboat:
                openAbout();
                break;
            // toggleMenu closes the open menu before the confirmation dialog appears.
            case R.id.switch_login:
                toggleMenu();
                showSwitchLoginDialog();
                break;
            case R.id.share:
                UMServiceFactory.shareTo(this,  "我正在使用守护星客户端，工作繁忙，也别忘了时刻关心家人   (^-^) " +
                        "下载地址： http://download.example/app/android.apk", null);
                break;
            case R.id.exit_main:
                toggleMenu();
                pendingAction = "quit";
                dialogMessage = "您确定要退出吗？";
                showExitDialog(dialogMessage);
                break;
            default:
                break;
        }

    }

    /**
     * Replaces AppGlobals.devices with a new list built from the result node, one DeviceDetail per child. A
     * missing key stores null.
     */
    void loadDevices(SoapObject resultNode) {

        if (AppGlobals.devices != null) {
            AppGlobals.devices.clear();
            AppGlobals.devices = null;
        }
        AppGlobals.devices = new ArrayList<DeviceDetail>();

        for (int i = 0; i < resultNode.getPropertyCount(); i++) {

            DeviceDetail deviceDetail = new DeviceDetail();

            SoapObject deviceNode = (SoapObject) resultNode
                    .getProperty(i);
            Object nickName = deviceNode.getProperty("NickName");
            if (nickName == null) {
                deviceDetail.setNickName(null);
            } else {
                deviceDetail.setNickName(nickName.toString());
            }

            Object imei = deviceNode.getProperty("DeviceIMEI");
            if (imei == null) {
                deviceDetail.setImei(null);
            } else {
                deviceDetail.setImei(imei.toString());
            }
            Object cellId = deviceNode.getProperty("CellID");
            if (cellId == null) {
                deviceDetail.setCellId(null);
            } else {
                deviceDetail.setCellId(cellId.toString());
            }

            Object power = deviceNode.getProperty("Power");
            if (power == null) {
                deviceDetail.setPower(null);
            } else {
                deviceDetail.setPower(power.toString());
            }

            Object satelliteNum = deviceNode.getProperty("SatelliteNum");
            if (satelliteNum == null) {
                deviceDetail.setSatelliteNum(null);
            } else {
                deviceDetail.setSatelliteNum(satelliteNum.toString());
            }

            Object gsm = deviceNode.getProperty("Gsm");
            if (gsm == null) {
                deviceDetail.setSignal(null);
            } else {
                deviceDetail.setSignal(gsm.toString());
            }

            Object address = deviceNode.getProperty("Address");
            if (address == null) {
                deviceDetail.setAddress(null);
            } else {
                deviceDetail.setAddress(address.toString());
            }

            // deviceId is the key that updateDeviceName, updateDeviceTel, refreshDeviceHead and
            // findDeviceView match against the "device_id" intent extra.
            Object deviceId = deviceNode.getProperty("DeviceID");
            if (deviceId == null) {
                deviceDetail.setDeviceId(null);
            } else {
                deviceDetail.setDeviceId(deviceId.toString());
            }

            Object gpsTime = deviceNode.getProperty("GpsTime");// 定位时间
            if (gpsTime == null) {
                deviceDetail.setGpsTime(null);
            } else {
                deviceDetail.setGpsTime(gpsTime.toString());
            }

            Object pointed = deviceNode.getProperty("Pointed");
            if (pointed == null) {
                deviceDetail.setLocateType(null);
            } else {
                deviceDetail.setLocateType(pointed.toString());
            }
            Object longitude = deviceNode.getProperty("Lo");// 位置
            if (longitude == null) {
                deviceDetail.setLongitude(null);
            } else {
                deviceDetail.setLongitude(longitude.toString());
            }

            Object latitude = deviceNode.getProperty("La");// 位置
            if (latitude == null) {
                deviceDetail.setLatitude(null);
            } else {
                deviceDetail.setLatitude(latitude.toString());
            }

            Object speed = deviceNode.getProperty("Speed");// 速度
            if (speed == null) {
                deviceDetail.setSpeed(null);
            } else {
                deviceDetail.setSpeed(speed.toString());
            }

            Object direction = deviceNode.getProperty("Direction");// 方向
            if (direction == null) {
                deviceDetail.setDirection(null);
            } else {
                deviceDetail.setDirection(direction.toString());
            }

            Object status = deviceNode.getProperty("Status");// 状态
            if (status == null) {
                deviceDetail.setOnlineStatus(null);
            } else {
                deviceDetail.setOnlineStatus(status.toString());
            }

            Object alarm = deviceNode.getProperty("Alarm");// 报警
            if (alarm == null) {
                deviceDetail.setAlarm(null);
            } else {
                deviceDetail.setAlarm(alarm.toString());
            }

            Object mileage = deviceNode.getProperty("Mileage");// 里程
            if (mileage == null) {
                deviceDetail.setMileage(null);
            } else {
                deviceDetail.setMileage(mileage.toString());
            }

            Object deviceTele = deviceNode.getProperty("Device_Tele");// 手机号
            if (deviceTele == null) {
                deviceDetail.setTelephone(null);
            } else {
                deviceDetail.setTelephone(deviceTele.toString());
            }

            Object deviceType = deviceNode.getProperty("Device_Type");// 终端类型
            if (deviceType == null) {
                deviceDetail.setDeviceType(null);
            } else {
                deviceDetail.setDeviceType(deviceType.toString());
            }

            AppGlobals.devices.add(deviceDetail);
        }

        Log.i("zhubo", "device count:" + AppGlobals.devices.size());
    }

    /**
     * Slides the menu in from one own width to the left with a fade-in, or out to the left with a
     * fade-out, both over 500 ms. Visibility is set before the animation starts, and fill-after is
     * off, so the view ends at its layout position.
     */
    void animateMenu(boolean opened) {
        AnimationSet set = new AnimationSet(true);

        Animation translate = null;
        if (opened) {
            menuLayout.setVisibility(View.VISIBLE);
            translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
        } else {
            menuLayout.setVisibility(View.GONE);
            translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
        }
        translate.setDuration(500);
        set.addAnimation(translate);

        Animation alpha = null;
        if (opened) {
            alpha = new AlphaAnimation(0, 1);
        } else {
            alpha = new AlphaAnimation(1, 0);
        }
        alpha.setDuration(500);
        set.addAnimation(alpha);
        set.setFillBefore(true);
        set.setFillAfter(false);

        menuLayout.startAnimation(set);
    }

    void animateMemberPanel(boolean opened) {
        AnimationSet set = new AnimationSet(true);

        Animation translate = null;
        if (opened) {
            memberLayout.setVisibility(View.VISIBLE);
            // The list and its adapter are rebuilt on every opening, so they reflect the current
            // AppGlobals.devices.
            initMemberList();
            // Starts one own width to the right, so the panel slides in from the right edge,
            // opposite to the menu.
            translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
        } else {
            memberLayout.setVisibility(View.GONE);
            translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
        }
        translate.setDuration(500);
        set.addAnimation(translate);

        Animation alpha = null;
        if (opened) {
            alpha = new AlphaAnimation(0, 1);
        } else {
            alpha = new AlphaAnimation(1, 0);
        }
        alpha.setDuration(500);
        set.addAnimation(alpha);
        set.setFillBefore(true);
        set.setFillAfter(false);

        memberLayout.startAnimation(set);
    }

    /**
     * Opening the menu also closes the member panel, so a toggle never leaves both open.
     */
    private void toggleMenu() {
        if (menuLayout.isShown()) {
            animateMenu(false);
        }
        else {
            animateMenu(true);
            if (memberLayout.isShown()) {
                animateMemberPanel(false);
            }
        }
    }

    /**
     * Mirror of toggleMenu: opening the member panel closes the menu.
     */
    final void toggleMemberPanel() {
        if (memberLayout.isShown()) {
            animateMemberPanel(false);
        }
        else {
            animateMemberPanel(true);
            if (menuLayout.isShown()) {
                animateMenu(false);
            }
        }
    }

    /**
     * 耗时操作，在子线程中执行
     */
    final void startBackgroundTask() {
        Thread geoThread = new Thread(new TerminalAddressTask(this));
        geoThread.start();
    }

    /**
     * Runs the terminal info provider for the given ids through a LoadingTask, with
     * TerminalRefreshCallback handling the result.
     */
    final void fetchDeviceInfo(String deviceIds) {
        LoadingTask loadingTask = new LoadingTask(this, null);
        loadingTask.execute(new TerminalInfoProvider(this, deviceIds), new TerminalRefreshCallback(this));
    }

    /**
     * Same pattern as fetchDeviceInfo, with a provider and callback for the terminal list.
     */
    final void loadTerminals() {
        LoadingTask loadingTask = new LoadingTask(this, null);
        loadingTask.execute(new TerminalListProvider(this), new TerminalListCallback(this));
    }

    final void drawDevices() {
        // Views from the previous draw are removed first, so each device appears once after a
        // refresh and an unbound last device leaves the map.
        if (deviceViews != null) {
            for (View view : deviceViews) {
                mapView.removeView(view);
            }
        }
        if (AppGlobals.devices != null && AppGlobals.devices.size() > 0) {
            deviceViews = new ArrayList<DeviceViewBig>();
            for (DeviceDetail device : AppGlobals.devices) {
                // The GeoPoint gets latitude first. Both must be
                // present and numeric, or parseFloat throws. Example: "30.6" becomes 30600000 E6
                // units.
                GeoPoint gcj = new GeoPoint(
                        (int)(Float.parseFloat(device.getLatitude()) * 1e6),
                        (int)(Float.parseFloat(device.getLongitude()) * 1e6));
                // Device positions are converted from GCJ to Baidu coordinates before placement,
                // matching the map's coordinate system.
                GeoPoint target = CoordinateConvert.fromGcjToBaidu(gcj);

                DeviceViewBig deviceViewBig = new DeviceViewBig(this, null);
                // BOTTOM_CENTER anchors the bottom middle of the view at the device position.
                MapView.LayoutParams lp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                        MapView.LayoutParams.WRAP_CONTENT, target, MapView.LayoutParams.BOTTOM_CENTER);
                mapView.addView(deviceViewBig, lp);
                deviceViews.add(deviceViewBig);

                deviceViewBig.setDeviceInfo(device);
                deviceViewBig.setNickName(device.getNickName());
                deviceViewBig.setDevicePowerImage(device.getPower());
                deviceViewBig.updateLocateStyle(device.getOnlineStatus(), device.getLocateType(), device.getAlarm());
                deviceViewBig.loadDeviceImage();
                // 设置头像对应的不同的点击事件
                deviceViewBig.setOnClickListener(new DeviceItemClickListener(this,deviceViewBig));
            }

            // Runs only when at least one device was drawn, which keeps centerOnDevice's get(0)
            // fallback within range.
            centerOnDevice();
            mapView.refresh();
        }
        else {
            mapView.refresh();
        }
    }

    /**
     * Only called after drawDevices has checked that AppGlobals.devices is not empty. A selectedIndex that
     * is out of range, for example after the list shrank, falls back to the first device. The map
     * only pans when the target is off screen, so a visible device does not move the view.
     */
    private void centerOnDevice() {
        double la;
        double lo;
        try {
            la = Double.valueOf(AppGlobals.devices.get(DeviceListAdapter.selectedIndex).getLatitude());
            lo = Double.valueOf(AppGlobals.devices.get(DeviceListAdapter.selectedIndex).getLongitude());
        } catch (IndexOutOfBoundsException iob) {
            la = Double.valueOf(AppGlobals.devices.get(0).getLatitude());
            lo = Double.valueOf(AppGlobals.devices.get(0).getLongitude());
        }
        GeoPoint p = new GeoPoint((int)(la * 1e6), (int)(lo * 1e6));
        targetPoint = CoordinateConvert.fromGcjToBaidu(p);
        if (!isPointVisible(targetPoint)) {
            mapView.getController().animateTo(targetPoint);
        }
    }

    /**
     * Checks that the point lies strictly inside half the current span on each side of the centre.
     * For example, with centre longitude 116404000 and span 20000, longitudes from 116394001 to
     * 116413999 count as visible; points on the edge count as outside.
     */
    private boolean isPointVisible(GeoPoint target) {
        int mapLonSpan = mapView.getLongitudeSpan();
        int mapLatSpan = mapView.getLatitudeSpan();
        GeoPoint mapCenter = mapView.getMapCenter();
        if (target.getLongitudeE6() > mapCenter.getLongitudeE6() - mapLonSpan / 2
                && target.getLongitudeE6() < mapCenter.getLongitudeE6() + mapLonSpan / 2) {
            if (target.getLatitudeE6() > mapCenter.getLatitudeE6() - mapLatSpan / 2
                    && target.getLatitudeE6() < mapCenter.getLatitudeE6() + mapLatSpan / 2) {
                return true;
            }
        }

        return false;
    }

    final void startDeviceService() {
        // The IMEI array and the type array are filled in the same AppGlobals.devices order, so index i of
        // both refers to the same device.
        String[] imeis = new String[AppGlobals.devices.size()];
        int index = 0;
        for (DeviceDetail device : AppGlobals.devices) {
            imeis[index] = device.getImei();
            index++;
        }

        index = 0;
        // This local array hides the deviceTypes field that parseDeviceIds fills. Every device's
        // type must parse as an integer.
        int[] deviceTypes = new int[AppGlobals.devices.size()];
        for (DeviceDetail device : AppGlobals.devices) {
            deviceTypes[index] = Integer.parseInt(device.getDeviceType());
            index++;
        }

        Intent serviceIntent = new Intent(this, MyService.class);
        serviceIntent.putExtra("user_phone", AppGlobals.currentUser);
        serviceIntent.putExtra("device_ids", imeis);
        serviceIntent.putExtra("device_Type", deviceTypes);
        
        startService(serviceIntent);
    }

    /**
     * Any touch on the map closes open panels. Returning false leaves the event to the map, so
     * panning and zooming still work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (menuLayout.isShown()) {
            animateMenu(false);
        }
        if (memberLayout.isShown()) {
            animateMemberPanel(false);
        }

        Log.i("zhubo", "action:"  + e.getAction());
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (highlightShown) {
                backgroundLayout.setBackgroundDrawable(null);
                highlightShown = false;
            }
            mapView.refresh();
            // If the user panned the tracked device off screen, the refresh timer is rescheduled,
            // so the next refresh waits the 15 s initial delay.
            if (targetPoint != null) {
                if (!isPointVisible(targetPoint)) {
                    resetRefreshTimer();
                    Log.i("liufeifei","屏幕里找不到终端和我的位置，15秒后将刷新！");
                }
            }
        }

        return false;
    }

    /**
     * Builds a new adapter on each call, which is what lets the opened panel reflect the current
     * device list; also wires item clicks and the add-device row.
     */
    private void initMemberList() {
        memberDeviceList = (ListView) memberLayout.findViewById(R.id.member_device_list);
        addDeviceLayout = (LinearLayout) findViewById(R.id.add_device);

        memberAdapter = new DeviceListAdapter(this);
        memberDeviceList.setAdapter(memberAdapter);
        memberDeviceList.setCacheColorHint(Color.TRANSPARENT);
        memberDeviceList.setOnItemClickListener(new MemberItemClickListener(this));
        addDeviceLayout.setOnClickListener(new AddDeviceClickListener(this));
    }

    /**
     * Both detectors are built with listeners bound to this activity; the deprecated
     * single-argument constructor is used.
     */
    GestureDetector touchDetector = new GestureDetector(new EmptyGestureListener(this));
    GestureDetector gestureDetector = new GestureDetector(new HomeGestureListener(this));
}
