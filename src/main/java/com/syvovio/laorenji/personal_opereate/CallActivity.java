/*
 * Dial screen for the current device. Three buttons get listener objects that each hold this
 * activity. callOperator sends a request through LoadingTask with ReserveTask and
 * ReserveResultCallback, passing AppGlobals.currentUser and the device id from
 * OperateDialog.deviceInfo. On save, the whole AppGlobals.devices list is stored as the sole item
 * of a DeviceListParcelable, along with the user name. onCreate reads both back and rebuilds
 * AppGlobals.dataManager.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceListParcelable;
import com.syvovio.laorenji.database.DataManager;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CallActivity extends Activity
{
	private Button					callbackButton;
	private Button					   callButton;
	private View				closeButton;

	private void callPhone(String user,String deviceId)
	{
		new LoadingTask(this, "").execute(new ReserveTask(this,user,deviceId), new ReserveResultCallback(this));
	}

	private void bindViews()
	{
		this.callButton = ((Button)findViewById(R.id.childmenu_callbtn));
		callButton.setOnClickListener(new DialClickListener(this));

		this.callbackButton = ((Button)findViewById(R.id.childmenu_callbackbtn));
		this.callbackButton.setOnClickListener(new CallBackClickListener(this));

		this.closeButton = findViewById(R.id.childmenu_callclose);
		this.closeButton.setOnClickListener(new CloseCallClickListener(this));
	}

	public void callOperator()
	{
			// The user and device id are read at call time, so whatever deviceInfo holds when the
			// button fires is what gets sent.
			callPhone(AppGlobals.currentUser,OperateDialog.deviceInfo.getDeviceId());
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		this.setContentView(R.layout.childmenu_calltelphone);
		// Views are bound before the restore block; the listeners only keep a reference to the
		// activity, so the order does not affect the restored globals.
		bindViews();
		if (savedInstanceState != null) {
			DeviceListParcelable parcelable = (DeviceListParcelable)savedInstanceState.getParcelable("save_data");
			// The single saved item is itself the device list, hence the cast to List rather than
			// to a device.
			AppGlobals.devices = ((List)parcelable.getItems().get(0));
			AppGlobals.currentUser = savedInstanceState.getString("userName").toString();
			AppGlobals.dataManager = new DataManager(getApplicationContext());
		}
	}

	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		//如果是按下的返回键
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			CallActivity.this.finish();
		}
		// Returning false lets the key event continue to default handling after finish.
		return false;
	}

	protected void onPause()
	{
		MobclickAgent.onPause(this);
		super.onPause();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		Log.i("setting", "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume()
	{
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		Log.i("setting", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Raw list whose only element is the whole device list, the shape onCreate expects when it
		// casts get(0) to List.
		List list = new ArrayList();
		list.add(AppGlobals.devices);
		DeviceListParcelable parcelable = new DeviceListParcelable(list);
		outState.putParcelable("save_data", parcelable);
		outState.putString("userName", AppGlobals.currentUser);
	}
}
