/*
 * Shows an electric fence on a Baidu map in one of two modes chosen by the launching intent's
 * action extra. With view_fence it draws a saved circle and its centre from the intent extras;
 * with add_fence the user sets a name, a radius and a centre and submits them. onCreate shares the
 * BMapManager kept in HomePage and reads the extras, then calls initMap before initViews because
 * both modes work on mapView. In add mode a first-use instruction panel locks the inputs until it
 * is closed by the back button, the exit image or the system back key. Each of these stores the
 * don't-show-again checkbox in preferences.
 */
package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.Symbol.Color;
import com.baidu.mapapi.map.Symbol.Stroke;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.service.LoadingTask;
import com.syvovio.laorenji.views.DropDownView;
import com.umeng.analytics.MobclickAgent;

public class ElectricFenceActivity extends Activity implements View.OnClickListener
{
	MapView mapView;
	
	Button backButton;
	Button saveButton;
	EditText fenceNameInput;
	DropDownView radiusDropDown;
	ImageView exitButton;
	LinearLayout instructionLayout;
	LinearLayout topLayout;
	private CheckBox settingCheckBox;
	
	double longitude;
	double latitude;
	float radius;
	String fenceName;
	
	private BMapManager mapManager = null;
	
	Intent intent;
	int fenceId;
	/**
	 * Centre chosen for a new fence; the save button refuses to submit while it is null.
	 */
	GeoPoint fenceCenter;
	String sentLongitude;
	String sentLatitude;
	String sentRadius;
	String sentName;
	
	/**
	 * 0 for viewing and 1 for adding, set in onCreate; any other value skips all mode-specific
	 * setup in initViews.
	 */
	int windowType = -1;
	
	/**
	 * Assigned only in applyInstructionSetting, that is in add mode. The handlers that write
	 * through it run only while the instruction panel is visible, and view mode makes it
	 * invisible.
	 */
	SharedPreferences preferences = null;
	SharedPreferences.Editor preferencesEditor = null;
	
	/**
	 * Converts degrees to the integer microdegrees GeoPoint takes, truncating: 22.5431 becomes
	 * 22543100. The point gets an opaque red symbol.
	 */
	final Graphic buildPointGraphic(Double latitude, Double longitude ) //生产一个点对象
    {   
    	GeoPoint geoPoint = new GeoPoint((int) (latitude * 1e6), (int)(longitude * 1e6));
    	
    	Geometry geometry = new Geometry();
    	geometry.setPoint(geoPoint, 10);
    	
    	Symbol redSymbol = new Symbol();
    	Color red = redSymbol.new Color();
    	red.red= 255;
    	red.green = 0;
    	red.blue = 0;
    	red.alpha = 255;
    	redSymbol.setPointSymbol(red);
    	
    	return new Graphic(geometry, redSymbol);
    }
	
	/**
	 * Same degree conversion as buildPointGraphic. The circle gets a translucent lavender fill
	 * (alpha 100 of 255) and a red outline of width 3, and the radius is an int, so showFenceOnMap
	 * drops the fraction of the float radius.
	 */
	final Graphic buildCircleGraphic(Double latitude, Double longitude, int radius ) //生产一个圆对象
    {
    	GeoPoint geoPoint = new GeoPoint((int)(latitude * 1e6), (int)(longitude * 1e6));
    	
    	Geometry geometry = new Geometry();
    	geometry.setCircle(geoPoint, radius);
    	
    	Symbol circleSymbol = new Symbol();
    	Color fillColor = circleSymbol.new Color();
    	fillColor.red = 222;
    	fillColor.green = 212;
    	fillColor.blue = 236;
    	fillColor.alpha = 100;
    	Stroke stroke = new Stroke(3, circleSymbol.new Color(android.graphics.Color.RED));
    	circleSymbol.setSurface(fillColor, 1, 3, stroke);
    	return new Graphic(geometry, circleSymbol);
    }
	
	/**
	 * Only the fence id is passed in; the save task and its callback each receive this activity,
	 * and the loading task starts with an empty message.
	 */
	private void submitFence(int fenceId)
	{
		LoadingTask loadingTask = new LoadingTask(this, "");
		
		FenceSaveTask fenceSaveTask = new FenceSaveTask(this, fenceId);
		
		FenceAddCallback fenceAddCallback = new FenceAddCallback(this);
		
		loadingTask.start(fenceSaveTask, fenceAddCallback);
	}
	
	/**
	 * Turns the radius dropdown, the name field and the save button on or off together; they stay
	 * off while the instruction panel is shown.
	 */
	private void setFenceEditable(boolean editable)
	{
		System.out.println("flag = " + editable);
		radiusDropDown.setTouchable(editable);
		fenceNameInput.setFocusableInTouchMode(editable);
		saveButton.setClickable(editable);
	}
	
	/**
	 * Needs mapView from initMap: view mode draws on it, and add mode moves it below the top bar.
	 */
	private void initViews() //初始化全局界面组件
	{
		settingCheckBox = (CheckBox) findViewById(R.id.efc_check);
		backButton = (Button) findViewById(R.id.back_button);
		saveButton = (Button) findViewById(R.id.save_button);
		fenceNameInput = (EditText) findViewById(R.id.fence_name);
		radiusDropDown = (DropDownView) findViewById(R.id.fence_radius);
		exitButton = (ImageView) findViewById(R.id.exit);
		instructionLayout = (LinearLayout) findViewById(R.id.instruction_layout);
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		
		backButton.setOnClickListener(this);
		
		Log.i("devuser", "windowType(0是查看，1是添加) ==" + windowType);
		
		// View mode hides the save button, top bar and instruction panel and only draws the fence.
		if(windowType == 0)
		{
			saveButton.setVisibility(View.INVISIBLE);
			topLayout.setVisibility(View.INVISIBLE);
			instructionLayout.setVisibility(View.INVISIBLE);
			
			showFenceOnMap();
		} else if (windowType == 1)
		{
			applyInstructionSetting();
			
			saveButton.setOnClickListener(this);
			
			exitButton.setOnClickListener(this);
			
			bindMapTouchListener();
			
			bindRadiusListener();
			
			ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams(); 
			RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
			// Puts the map's top edge one pixel under the top bar: a bar with top margin 10 and
			// height 96 gives the map a top margin of 107.
			mapParams.topMargin = topLayoutParams.topMargin + topLayoutParams.height + 1;
		}
	}
	
	/**
	 * The setting preference is the string true or false, not a boolean. The default false means
	 * the panel shows and editing stays locked until it is dismissed.
	 */
	private void applyInstructionSetting()
	{
		preferences = getSharedPreferences("EfcSetting" , Context.MODE_PRIVATE);
	    String setting = preferences.getString("setting", "false");
	    
		Log.i("devuser", setting);
	       
	    if(setting.equals("false"))
	    {
	    	instructionLayout.setVisibility(View.VISIBLE);
	    	setFenceEditable(false);
	    	
	    } else
	    {
	    	instructionLayout.setVisibility(View.GONE);
	    	setFenceEditable(true);
	    }
	}

	/**
	 * The code treats the extras as GCJ-02 coordinates, converts them to Baidu coordinates and
	 * writes them back into latitude and longitude, so this must run only once per loaded fence.
	 */
	private void showFenceOnMap() //在地图上显示围栏
	{
		GeoPoint geoPoint = new GeoPoint((int)(latitude * 1e6), (int)(longitude * 1e6));
		GeoPoint point = CoordinateConvert.fromGcjToBaidu(geoPoint);
		latitude = point.getLatitudeE6() * 1e-6;
		longitude = point.getLongitudeE6() * 1e-6;
		
		Log.i("", "得到经纬度测试：1：point.getLatitudeE6()==" + point.getLatitudeE6() + "\n" + "2:point.getLatitudeE6()*1E-6==" + point.getLatitudeE6()*1E-6);
	      
	    GraphicsOverlay graphicsOverlay = new GraphicsOverlay(mapView);
	    // Clears every existing overlay so only this fence is drawn; the circle is added before
	    // the centre point.
	    mapView.getOverlays().clear();
	    mapView.getOverlays().add(graphicsOverlay);
	      //生产圆对象和点对象并加入Overlay中
	    graphicsOverlay.setData(buildCircleGraphic(latitude, longitude, (int)radius)); 
	    graphicsOverlay.setData(buildPointGraphic(latitude, longitude));  
	 
		// Centres on the converted point, matching the drawn graphics.
		mapView.getController().setCenter(point);
		mapView.refresh();
	}
	
	/**
	 * Only add mode binds this listener, like the map touch listener below.
	 */
	private void bindRadiusListener()
	{
		radiusDropDown.setOnItemClickListener(new ElectricFenceRadiusListener(this));
	}
	
	private void bindMapTouchListener()
	{
		mapView.setOnTouchListener(new MapTouchListener(this));
	}
	
	/**
	 * Zoom level 16 with no built-in zoom buttons.
	 */
	void initMap()
	{
		//mapView 设置
        mapView = (MapView) findViewById(R.id.map_view_eletric_fence); 
        mapView.setBuiltInZoomControls(false);   	    
    	MapController mapController = mapView.getController();
        mapController.setZoom(16.0f);    
        mapView.setVisibility(View.VISIBLE);
        
        // The device's latitude and longitude are strings parsed here, so a non-numeric value
        // throws NumberFormatException. The point is then converted from GCJ-02 to Baidu
        // coordinates and animated to.
        if(OperateDialog.deviceInfo != null)
        {
        	GeoPoint point = CoordinateConvert.fromGcjToBaidu(new GeoPoint((int)(Double.parseDouble(OperateDialog.deviceInfo.getLatitude()) * 1e6), (int)(Double.parseDouble(OperateDialog.deviceInfo.getLongitude()) * 1e6) ));
        	mapController.animateTo(point);
        }
        
        mapView.refresh();
	}
	
	/**
	 * While the instruction panel is up, the back key only stores the checkbox, hides the panel
	 * and unlocks editing; a checked box is stored as true. A second press then leaves the screen.
	 */
	@Override
	public void onBackPressed()
	{
		if(instructionLayout.getVisibility() == View.VISIBLE)
		{
		       if(settingCheckBox.isChecked())
		       {
		    	    preferencesEditor = preferences.edit();
		    	    preferencesEditor.putString("setting", "true");
		    	    // commit writes synchronously, so the choice is stored before the panel is
		    	    // hidden.
		    	    preferencesEditor.commit();
		       }
		       else
		       {
		    	    preferencesEditor = preferences.edit();
		    	    preferencesEditor.putString("setting", "false");
		    	    preferencesEditor.commit();
		       }
		       instructionLayout.setVisibility(View.GONE);
		       
		       setFenceEditable(true);
	    } else
	    {
			finish();
	    }
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// Unlike the back key, this saves the checkbox if the panel is up and then always
		// finishes.
		case R.id.back_button:
			if(instructionLayout.getVisibility() == View.VISIBLE)
			{
			       if(settingCheckBox.isChecked())
			       {
			    	    preferencesEditor = preferences.edit();
			    	    preferencesEditor.putString("setting", "true");
			    	    preferencesEditor.commit();
			       }
			       else
			       {
			    	    preferencesEditor = preferences.edit();
			    	    preferencesEditor.putString("setting", "false");
			    	    preferencesEditor.commit();
			       }
			       instructionLayout.setVisibility(View.GONE);
		    }
			finish();
			break;
		case R.id.save_button:
			// Demo accounts are stopped here before any input is checked.
			if(AppGlobals.demoMode)
			{
				Toast.makeText(this, "体验账号不能进行此操作", Toast.LENGTH_SHORT).show();
			} else
			{
				// Only the exact empty string is rejected, so a name of spaces passes.
				if(fenceNameInput.getEditableText().toString().equals(""))
				{
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				} else if(fenceCenter == null)
				{
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				}
				else
				{
					submitFence(fenceId);
				}
			}
			break;
		// Saves the checkbox and closes the panel like the back key, but stays on the screen.
		// Editing is enabled even if the panel was already hidden.
		case R.id.exit:
			if(instructionLayout.getVisibility() == View.VISIBLE)
			{
			       if(settingCheckBox.isChecked())
			       {
			    	    preferencesEditor = preferences.edit();
			    	    preferencesEditor.putString("setting", "true");
			    	    preferencesEditor.commit();
			       }
			       else
			       {
			    	    preferencesEditor = preferences.edit();
			    	    preferencesEditor.putString("setting", "false");
			    	    preferencesEditor.commit();
			       }
			       instructionLayout.setVisibility(View.GONE);
			}
			
			setFenceEditable(true);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// HomePage's static field holds one BMapManager for all screens. It is created and
		// initialised here only if none exists, before setContentView inflates the MapView.
		if (HomePage.mapManager == null) 
        {
                mapManager = HomePage.mapManager = new BMapManager(getApplication());
                HomePage.mapManager.init("", null);
		} 
		else
		{
			mapManager = HomePage.mapManager;
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//hide device title bar

		setContentView(R.layout.elctric_fence);
		
		String action;
		
		// After recreation, the intent saved in onSaveInstanceState replaces getIntent, and the
		// static OperateDialog.deviceInfo is put back from the same bundle.
		if(savedInstanceState != null)
		{
			intent = (Intent) savedInstanceState.getParcelable("save_data");
			OperateDialog.deviceInfo = (DeviceDetail) savedInstanceState.getSerializable("save_data2");
		} else
		{
			intent = getIntent();
		}
		
		action = intent.getStringExtra("action");
		
		if(action.equals("view_fence"))
		{
			windowType = 0;
			longitude = intent.getDoubleExtra("fence_lon", 0.0);
			latitude = intent.getDoubleExtra("fence_lat", 0.0);
			// Absent extras fall back to zero, giving a fence at 0,0 with zero radius.
			radius = intent.getFloatExtra("fence_radius", 0.0f);
			fenceName = intent.getStringExtra("fence_name");
		} else if(action.equals("add_fence"))
		{
			windowType = 1;
			// fenceId defaults to 0 when absent.
			fenceId = intent.getIntExtra("fence_id", 0);
		}
		else 
		{
			// finish only schedules closing: initMap and initViews still run, with windowType
			// still -1.
			Log.e("", "调用围栏界面参数有误");
			finish();
		}
		
		initMap();
		
		initViews();
		
		Log.i("devuser", instructionLayout.getVisibility() + "*********");
	}

	@Override
	protected void onDestroy()
    {
        // Releases the map view's resources and drops the reference before asking the VM for a
        // collection.
        if (mapView != null)
        {
        	mapView.destroy();
        	mapView.removeAllViews();
        	mapView.removeAllViewsInLayout();
        	mapView.destroyDrawingCache();
        	
            mapView = null;
        }
        System.gc();    //请求回收内存
        super.onDestroy();
    }
	
	@Override
	protected void onPause() 
    {
        mapView.onPause();
        // mapManager is the same object as HomePage.mapManager, so stopping it here stops it for
        // every screen sharing it; onResume starts it again.
        if (mapManager != null) 
        {
                mapManager.stop();
        }
        super.onPause();
        
        // Analytics pause is reported after the map and manager are paused.
        MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    
	}
	
	@Override
	protected void onResume() 
    {
        mapView.onResume();
        if (mapManager != null) 
        {
                mapManager.start();
        }
        super.onResume();
        
        MobclickAgent.onResume(this);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    
	    // Keeps the launch intent and device info so onCreate can rebuild the same mode after
	    // recreation.
	    outState.putParcelable("save_data", intent);
	    outState.putSerializable("save_data2", OperateDialog.deviceInfo);
	    
	}
	
	/**
	 * Receives only touches that no child view consumed; any such touch closes an open radius
	 * popup before the default handling.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
	{
		Log.i("", "event");
		if(radiusDropDown.isPopupShowing())
		{
			radiusDropDown.dismissPopup();
		}
		return super.onTouchEvent(event);
    }
}
