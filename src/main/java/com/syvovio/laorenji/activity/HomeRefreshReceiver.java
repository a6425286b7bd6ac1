/*
 * Listens for the refresh_home_page action and acts on its type extra. add_device reloads in the
 * background, while delete_device and head_download_completed redraw the devices. The modify types
 * update a name, image or phone number from the intent.
 */
package com.syvovio.laorenji.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeRefreshReceiver extends BroadcastReceiver 
	 {  
		 final HomePage page;
		HomeRefreshReceiver(HomePage page) {
			this.page=page;
		}
		@Override  
		 public void onReceive(Context context, Intent intent) {  
			 	String action=intent.getAction();
			 	String type=intent.getStringExtra("type");
			 	if(action.equals("refresh_home_page")){
			 		// equals is called on the extra itself, so this action needs a type extra;
			 		// unknown types do nothing.
			 		if(type.equals("add_device")){
			 			page.startBackgroundTask();
			 		}else if(type.equals("delete_device")){
			 			page.drawDevices();
			 		}else if(type.equals("modify_device_name")){
			 			page.updateDeviceName(intent);
			 		}else if(type.equals("modify_device_image")){
			 			page.refreshDeviceHead(intent);
			 		}else if(type.equals("head_download_completed")){
			 			page.drawDevices();
			 		}else if(type.equals("modify_device_tel")){
			 			page.updateDeviceTel(intent);
			 		}
			 	}
		 }  
	 }
