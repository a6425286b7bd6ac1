/*
 * Holds process-wide state in static fields: login flags and credentials, device and alarm lists,
 * the database manager and the head-portrait manager. The first constructor call builds the
 * managers and the screen type from an Activity, and later calls do nothing. releaseResources
 * drops the lists and managers, closes the database helper and clears the guard.
 */
package com.syvovio.laorenji.application;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.syvovio.laorenji.database.DataManager;
import com.syvovio.laorenji.personal_opereate.HeadPortraitManager;

import java.util.List;

public class AppGlobals {
	public static Boolean rememberPassword = false;
	public static Boolean connected = false;
	public static Boolean demoMode = false;
	public static Boolean garrisonOn = false;
	public static String currentUser=null;
	public static String currentPassword;
	public static DataManager dataManager;
	public static String voipPassword;
	public static List<DeviceDetail> deviceList = null;
	public static List<DeviceDetail> devices = null;
	public static List alarmList = null;
	public static List fenceList = null;
	public static HeadPortraitManager headPortraitManager;
	public static byte screenType = 0; // 分辨率(0-800*480,1-1280*720,2-480*320)
	private static boolean initialized = false;
  /**
   * context must be an Activity, because computeScreenType casts it.
   */
  public AppGlobals(Context context){
	  // The static flag means only the first call after start-up, or after releaseResources, does
	  // any work.
	  if(!initialized){
	 dataManager=new DataManager(context);
	 headPortraitManager = new HeadPortraitManager(context);
	 screenType = computeScreenType((Activity)context);
	 initialized=true;
	  }
	
  }
  
    // 获取分辨率(0-800*480,1-1280*720,2-480*320)
    private byte computeScreenType(Activity activity) {
        // Only exact portrait sizes are matched: 1280 high by 720 wide gives 1, and 480 by 320
        // gives 2. Anything else falls through to the default 0, for example 1920 by 1080 or a
        // landscape 480 by 800.
        byte ret = 0;
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;   // 屏幕高度（像素）
        int width = metric.widthPixels;    // 屏幕宽度（像素）
        String pixel = "分辨率："+height+"*"+width;
        Log.i("appdebug",pixel);
        if(height == 800&&width == 480) {
        	ret = 0;//800*480
        }else{
        	if(height == 1280&&width == 720){
            	ret = 1;//1280*720
        	}else{
        		if(height == 480&&width == 320){
            	ret = 2; //480*320
        		}
        	}
        }
        return ret;
    }

  public static void releaseResources() {
	  deviceList=null;
	  devices=null;
	  alarmList=null;
	  headPortraitManager=null;
	  if(dataManager!=null){
		  dataManager.dbHelper.close();
	  }
	  dataManager=null;
	  // Resetting the flag lets the next constructor call rebuild dataManager and
	  // headPortraitManager.
	  initialized=false;
	}
  
}
