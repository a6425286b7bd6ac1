/*
 * Shows the alarm records for the device held in OperateDialog.deviceInfo. onCreate binds the
 * views and installs an empty AlarmInfoAdapter. It then starts a LoadingTask with
 * AlarmDetailRequest and AlarmQueryCallback, and fills the header with the device's nickname,
 * phone and avatar. Alarm data lives in the shared AppGlobals.alarmList, and refreshList turns its
 * size into the count and the empty-list tip. Both the back button and onDestroy clear and null
 * that shared list. The device and current user go into the saved-state bundle and are read back
 * in onCreate when the activity is recreated.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AlarmInfo;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.application.DeviceListParcelable;
import com.syvovio.laorenji.util.BitmapUtils;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AlarmInformation extends Activity implements View.OnClickListener
{

	private Button			backButton;
	private ListView			alarmList;

	private TextView tipText;
	private TextView nameText;
	private TextView centerNumberText;
	private ImageView photoView;
	private TextView telText;
	/**
	 * Starts at 0 and changes only in refreshList, so the header shows whatever value it holds
	 * when bindData or refreshList runs.
	 */
	private int count=0;
	private Bitmap photo;
	private AlarmInfoAdapter adapter;
	AlarmInfo alarmInfo;
	private void findViews()
	{
		backButton = (Button) findViewById(R.id.alarminfo_backbutton);
		backButton.setOnClickListener(this);
		alarmList = (ListView) findViewById(R.id.alarminfolist);
		nameText = (TextView) findViewById(R.id.alarmInfonametextview);
		centerNumberText = ((TextView) findViewById(R.id.alarmInfocenternumber));
		photoView = (ImageView) findViewById(R.id.alarmInfophoto);
		telText = ((TextView) findViewById(R.id.alarmInfoTel));
		tipText = (TextView) findViewById(R.id.alarminfo_tiptext_id);
	}

	private void bindData() {
		centerNumberText.setText("( " + Integer.toString(count) + " )");
		nameText.setText(OperateDialog.deviceInfo.getNickName());
		telText.setText(OperateDialog.deviceInfo.getTelephone());
		// The device type string must parse as an int, or Integer.parseInt throws
		// NumberFormatException. When no avatar is returned, photo stays null and
		// setImageBitmap(null) leaves the view empty.
		photo = AppGlobals.headPortraitManager.loadAvatar(Integer.parseInt(OperateDialog.deviceInfo.getDeviceType()),OperateDialog.deviceInfo.getImei());
		if (photo != null) {
			photo = BitmapUtils.toRoundCorner(photo, 5.0F);
		}
		photoView.setImageBitmap(photo);
		
	}

	private void setupList() {
		adapter = new AlarmInfoAdapter(this);
		alarmList.setAdapter(adapter);
		// A transparent cache color hint stops the ListView from painting its default color behind
		// the rows while scrolling.
		alarmList.setCacheColorHint(Color.TRANSPARENT);
	}

	private void loadAlarms()
	{
		new LoadingTask(this,"").execute(new AlarmDetailRequest(this),new AlarmQueryCallback(this));
	}

	final void refreshList()
	{
		// If the shared list is null, count keeps its previous value rather than dropping to 0.
		// For example, a list of 3 alarms gives "( 3 )" and hides the tip.
		if (AppGlobals.alarmList != null) {
			count = AppGlobals.alarmList.size();
		}
		centerNumberText.setText("( " + Integer.toString(count) + " )");
		if(count!=0)
		{
			tipText.setVisibility(View.GONE);
		}else if(count==0)
		{
			tipText.setVisibility(View.VISIBLE);
		}
		// A fresh adapter replaces the old one, so the list rebuilds from scratch instead of
		// relying on notifyDataSetChanged.
		adapter = new AlarmInfoAdapter(this);
		alarmList.setAdapter(adapter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarminfo_backbutton:
			// AppGlobals.alarmList is static and outlives this activity, so it is emptied before
			// leaving; otherwise the next screen opened would start with these alarms.
			if (AppGlobals.alarmList != null) {
				AppGlobals.alarmList.clear();
				AppGlobals.alarmList = null;
			}
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//保存在内存的数据被系统回收时在onSaveInstanceState方式中保存
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题 
		this.setContentView(R.layout.alarm_information);
		// Recreated-process path: AppGlobals is rebuilt and deviceInfo comes back as the single
		// item saved in onSaveInstanceState. This must happen before findViews and bindData, which
		// read deviceInfo.
		if (savedInstanceState != null) {
			new AppGlobals(this);
			OperateDialog.deviceInfo = (DeviceDetail) ((DeviceListParcelable) savedInstanceState.getParcelable("save_data")).getItems().get(0);
			AppGlobals.currentUser = savedInstanceState.getString("userName");
		}
		alarmInfo = new AlarmInfo();
		findViews();
		// setupList runs before loadAlarms so an adapter and views exist by the time the query
		// result comes back.
		setupList();
		loadAlarms();
		bindData();
	}

	protected void onDestroy(){
		super.onDestroy();
		// Recycling frees the bitmap's pixel memory; after this the bitmap cannot be drawn, which
		// is why it happens only on destroy.
		if (this.photo != null) {
			this.photo.recycle();
			this.photo=null;
		}
		if(AppGlobals.alarmList!=null)
		{
			AppGlobals.alarmList.clear();
			AppGlobals.alarmList=null;
		}
	}

	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		//如果是按下的返回键
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			AlarmInformation.this.finish();
		}
		// Returns false for every key, including back, so the event still reaches the default
		// handling after finish.
		return false;
	}

	protected void onPause()
	{
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume()
	{
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The device is wrapped as the only element of a list, matching the get(0) read in
		// onCreate.
		List<DeviceDetail> list = new ArrayList<DeviceDetail>();
		list.add(OperateDialog.deviceInfo);
		DeviceListParcelable parcelable = new DeviceListParcelable(list);
		outState.putParcelable("save_data", parcelable);
		outState.putString("userName", AppGlobals.currentUser);
	}


}
