/*
 * Detail screen for one bound device, chosen by the "position" extra as an index into the shared
 * AppGlobals.devices list. It titles the screen with that device's nickname and attaches listeners
 * to the back button and to one info row. showDeleteDialog builds a confirm dialog whose buttons
 * get their own listeners. deleteDevice runs a LoadingTask that takes the delete request and
 * passes its result to the delete callback. The device list and position are saved to the instance
 * bundle and put back into AppGlobals in onCreate, so the screen can be rebuilt after process
 * death; pause and resume are reported to the analytics agent.
 */
package com.syvovio.laorenji.menu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.application.DeviceListParcelable;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DeviceMaganeManinformation extends Activity {

	private TextView titleText;
	private Button backButton;
	private RelativeLayout infoLayout;
	private int position;
	private String emptyText = "";
	String accountName;
	String deviceId;
	private void initViews() {
		titleText = (TextView) findViewById(R.id.device_manage_titletextName);
		// The intent extra, defaulting to 0, replaces any position restored in onCreate. It must
		// be a valid index into AppGlobals.devices, or the get calls below throw.
		position = getIntent().getIntExtra("position", 0);		
 		deviceId =(AppGlobals.devices.get(position).getDeviceId());
 		accountName = AppGlobals.currentUser;
		backButton = (Button) findViewById(R.id.device_manage_maninfo_backbtn);
		titleText.setText(AppGlobals.devices.get(position).getNickName());
		backButton.setOnClickListener(new DeviceInfoCloseListener(this));
		infoLayout = (RelativeLayout) findViewById(R.id.device_manage_layout5);
		infoLayout.setOnClickListener(new DeviceInfoDeleteListener(this));
	}
	
	final void showDeleteDialog() {
		Dialog dialog = new Dialog(this);
		dialog.show();
		Window window = dialog.getWindow();
		ColorDrawable alphaColor = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(alphaColor);
		dialog.setContentView(R.layout.exitdialog);
		TextView exitText = (TextView) window.findViewById(R.id.exitdialog_text);
		exitText.setText("");
		Button okButton = (Button) window.findViewById(R.id.exitdialog_okbutton);
		okButton.setOnClickListener(new DeviceInfoConfirmListener(this, dialog));
		Button cancelButton = (Button) window.findViewById(R.id.exitdialog_canclebutton);
		cancelButton.setOnClickListener(new DeviceInfoDismissListener(this, dialog));
	}
	
	protected void deleteDevice() {
		// emptyText is passed as the loading task's message. DeviceInfoDeleteRequest supplies the
		// work and DeviceInfoDeleteCallback receives its result.
		LoadingTask loadTask = new LoadingTask(this, emptyText);
		loadTask.execute(new DeviceInfoDeleteRequest(this), new DeviceInfoDeleteCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_manage_maninfo_manage);
		// On re-creation the saved device list is unwrapped from element 0 of the parcelable's
		// item list, matching how onSaveInstanceState wraps it. This must happen before initViews
		// indexes into AppGlobals.devices.
		if(savedInstanceState != null){
			 DeviceListParcelable deviceList = savedInstanceState.getParcelable("save_data");
			 AppGlobals.devices = (List<DeviceDetail>)deviceList.getItems().get(0);
			 position = savedInstanceState.getInt("position");
		}
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int repeatCount = event.getRepeatCount();
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();		
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i("zm qinqinghaoma", "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		Log.i("zm qinqinghaoma", "onSaveInstanceState");
		super.onSaveInstanceState(bundle);
		// DeviceListParcelable is built from a list, so the device list is stored as that list's
		// single element; onCreate reads element 0 back.
		List savedList = new ArrayList();
		savedList.add(AppGlobals.devices);
		bundle.putParcelable("save_data",new DeviceListParcelable(savedList));
		bundle.putInt("position", position);
	}
}
