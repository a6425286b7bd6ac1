/*
 * Account and device-management screen. initViews fills the header from AppGlobals, showing a
 * blank account name in demo mode and the current user otherwise, plus the device count. It binds
 * the ListView to DeviceListAdapter, and DeviceItemClickListener handles both taps and long
 * presses. showUnbindDialog shows one of two dialogs depending on demo mode, and unbindDevice runs
 * the unbind request through a LoadingTask. The device list is kept across process death through
 * the instance bundle, and the static freshStart flag records whether this instance was rebuilt
 * from saved state.
 */
package com.syvovio.laorenji.menu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.application.DeviceListParcelable;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DeviceManage extends Activity {

	TextView accountNameView;
	TextView deviceCountView;
	TextView dateView;
	TextView modifyPasswordView;
	TextView addDeviceView;
	int selectedIndex;
	DeviceListAdapter listAdapter;
 
	Button backButton;
	/**
	 * Static, so every instance shares it: set false when onCreate restores from a bundle and
	 * reset to true in onDestroy.
	 */
	static boolean freshStart = true;
	Handler refreshHandler = new DeviceManageHandler(this);
	ListView deviceList;
	
	private void initViews() {

		backButton = (Button) findViewById(R.id.device_manage_backbtn);
		backButton.setOnClickListener(new DeviceManageCloseListener(this));
		accountNameView = (TextView) findViewById(R.id.accunt_name);
		deviceCountView = (TextView) findViewById(R.id.device_num);
		dateView = (TextView) findViewById(R.id.date);
		modifyPasswordView = (TextView) findViewById(R.id.modify_password);
		addDeviceView = (TextView) findViewById(R.id.device_mange_add_device);
		if(AppGlobals.demoMode == true)
		{
			accountNameView.setText(""); 
		}
		else
		{
			accountNameView.setText(AppGlobals.currentUser);
		}
		
		// When the list is null the count keeps the layout's text; otherwise it shows the size as
		// a string, for example 3 devices gives "3".
		if(AppGlobals.devices != null)
		{
			deviceCountView.setText(AppGlobals.devices.size() + "");
		}
		modifyPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		addDeviceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		modifyPasswordView.setOnClickListener(new DeviceManageChangePasswordListener(this));
		addDeviceView.setOnClickListener(new DeviceManageAddListener(this));
		deviceList = (ListView)findViewById(R.id.device_manage_list);
		listAdapter = new DeviceListAdapter(this);
		deviceList.setAdapter(listAdapter); 
		deviceList.setCacheColorHint(Color.TRANSPARENT);
		deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
		// The same listener class handles item clicks and long clicks, as two separate instances
		// bound to this activity.
		deviceList.setOnItemLongClickListener(new DeviceItemClickListener(this));
	}
	protected void showUnbindDialog() {
		// Both branches build the same transparent dialog from the exitdialog layout. They differ
		// only in the message and the two button listeners: demo mode wires the exit-dialog and
		// dialog-dismiss listeners, other accounts the confirm and dismiss listeners.
		if(AppGlobals.demoMode == true)
		{
			Dialog dialog = new Dialog(this);
			dialog.show();
			Window window = dialog.getWindow();
			ColorDrawable alphaColor = new ColorDrawable(Color.TRANSPARENT);
			window.setBackgroundDrawable(alphaColor);
			dialog.setContentView(R.layout.exitdialog);
			TextView exitText = (TextView) window.findViewById(R.id.exitdialog_text);
			exitText.setText("\u4f53\u9a8c\u8d26\u53f7\u4e0d\u80fd\u5220\u9664\u64cd\u4f5c\u7ec8\u7aef");
			Button okButton = (Button) window.findViewById(R.id.exitdialog_okbutton);
			okButton.setOnClickListener(new DeviceManageExitDialogListener(this,dialog));		
			Button cancelButton = (Button) window.findViewById(R.id.exitdialog_canclebutton);
			cancelButton.setOnClickListener(new DeviceManageDialogDismissListener(this,dialog));
		}
		else
		{
			Dialog dialog = new Dialog(this);
			dialog.show();
			Window window = dialog.getWindow();
			ColorDrawable alphaColor = new ColorDrawable(Color.TRANSPARENT);
			window.setBackgroundDrawable(alphaColor);
			dialog.setContentView(R.layout.exitdialog);
			TextView exitText = (TextView) window.findViewById(R.id.exitdialog_text);
			exitText.setText("\u60a8\u786e\u5b9a\u8981\u89e3\u7ed1\u661f\u8fb0\u624b\u673a\u5417\uff1f");
			Button okButton = (Button) window.findViewById(R.id.exitdialog_okbutton);
			okButton.setOnClickListener(new DeviceManageConfirmListener(this,dialog));
			Button cancelButton = (Button) window.findViewById(R.id.exitdialog_canclebutton);
			cancelButton.setOnClickListener(new DeviceManageDismissListener(this,dialog));
		}
		
	}
	protected void unbindDevice() {
		// Runs DeviceUnbindRequest in a LoadingTask with an empty message; DeviceUnbindCallback
		// receives the request's result.
		LoadingTask task = new LoadingTask(this, "");
		task.execute(new DeviceUnbindRequest(this), new DeviceUnbindCallback(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_manage);
		// A restored bundle replaces AppGlobals.devices before initViews reads it for the count
		// and the adapter, and marks freshStart false.
		if(savedInstanceState != null){
			DeviceListParcelable deviceList = savedInstanceState.getParcelable("save_data");
			AppGlobals.devices = (List<DeviceDetail>)deviceList.getItems().get(0);
			freshStart = false;
		}
		initViews();
		Log.i("","oncreate-DeviceManage savedInstanceState" + savedInstanceState);

	}
	 
	@Override
	protected void onDestroy() {  
		freshStart = true;
		// Resets the shared flag so the next new instance counts as fresh, and detaches the
		// adapter from the list before destruction.
		deviceList.setAdapter(null);
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i("","onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		Log.i("","onSaveInstanceState");
		super.onSaveInstanceState(bundle);
		// Stores the device list as element 0 of a wrapper list, the shape that onCreate unpacks.
		List savedList = new ArrayList();
		savedList.add(AppGlobals.devices);
		bundle.putParcelable("save_data",new DeviceListParcelable(savedList));
	}
}
