/*
 * Pops up an operations menu for a single device, taking its details from the launching intent or
 * from saved state into the static deviceInfo. bindData fills the nickname, the time trimmed to
 * minutes, and the battery, signal and locate icons, then starts an address lookup when a network
 * is up. Most entries open a feature screen and close the menu, and a tap that no child view
 * consumes also closes it. For the avatar, camera and gallery results pass through an 80x80 square
 * crop, and the cropped bitmap goes to DevicePhotoHandler as a message whose arg1 tells the
 * source. onCreate also checks the photo table for the IMEI to set hasRecord, which saveRecord
 * uses to choose between an update and an insert.
 */
package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceDetail;
import com.syvovio.laorenji.application.DeviceListParcelable;
import com.syvovio.laorenji.util.BitmapUtils;
import com.syvovio.laorenji.service.LoadingTask;
import com.syvovio.laorenji.personal_opereate.AlarmInformation;
import com.syvovio.laorenji.personal_opereate.CallActivity;
import com.syvovio.laorenji.personal_opereate.GarrisonSwitch;
import com.syvovio.laorenji.personal_opereate.HeadPortraitManager;
import com.syvovio.laorenji.personal_opereate.SystemSetting;
import com.syvovio.laorenji.personal_opereate.VoiceSmsCenterActivity;
import com.syvovio.laorenji.personal_opereate.VoipCallActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：设备操作菜单
 */
public class OperateDialog extends Activity
implements View.OnTouchListener, View.OnClickListener
{
	/**
	 * Static, so it stays readable after this menu finishes; onCreate sets it from the intent or
	 * from saved state.
	 */
	public static DeviceDetail deviceInfo; // 设备详细信息
	TextView nickNameView; // 设备昵称
	TextView gpsTimeView; // 定位时间
	ImageView powerImage; // 电量图标
	TextView powerText; // 电量百分比
	TextView deviceAddrView; // 地址信息
	ImageView signalImage; // 信号灯
	TextView speedText; // 运动速度
	ImageView locateImage; // 定位方式
	ImageView headImage; // 头像
	/**
	 * headBitmap is the loaded avatar and scaledBitmap the version shown; onDestroy recycles both.
	 */
	Bitmap headBitmap; // 显示的头像
	Bitmap scaledBitmap; //处理后的头像
	
	LinearLayout footFindLayout;
	LinearLayout settingLayout;
	Dialog chooser;
	private Bitmap pendingBitmap; // 待使用的Bitmap对象
	private String latitude = null; //设备所在位置纬度
	private String longitude = null; //设备所在位置经度
	Uri cameraUri = null;
	/**
	 * These request codes tell the results apart in onActivityResult: the camera and gallery
	 * results lead to crops returning with 4020 and 4010.
	 */
	final int cameraRequest = 4000;
	final int galleryRequest = 4001;
	
	private final int cropHeadRequest = 4010;
	private final int cropCameraRequest = 4020;
	HeadPortraitManager portraitManager;
	private Cursor cursor;
	String picturePath = null;
	/**
	 * Set in onCreate from whether the photo table has a row for this IMEI.
	 */
	private boolean hasRecord = false;

	Bitmap thumbBitmap;
	Bitmap avatarBitmap; 
	
	/**
	 * 处理裁剪后得到的头像
	 */
	Handler handler = new DevicePhotoHandler(this);

	public boolean onTouch(View v, MotionEvent event)
	{
		// Returns false so the touch is not consumed and the click listeners still fire.
		return false;
	}

	/**
	 * 屏幕上点击任一点，结束当前Activity
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		// Receives only touches that no child view consumed, so any such tap closes the menu.
		finish();
		return true;
	}

	/**
	 * 从响应的意图获取Bitmap对象,注意：传入的意图需要是有数据的。
	 * @param data 响应的意图
	 * @return Bitmap对象，意图为空时为null
	 */
	private Bitmap extractBitmap(Intent data)
	{
		// Only a null intent is handled; the extras are read without a check. The crop intents ask
		// for return-data, which places the bitmap under the data key.
		if (data == null)
			return null;

		Bundle extras = data.getExtras();
		return extras.getParcelable("data");
	}

	/**
	 * 将图片转成Base64编码的字符串，表示Bitmap对象
	 * @param bitmap Bitmap对象，
	 * @return Base64编码的字符串
	 */
	private String encodeBitmap(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect. Base64.DEFAULT breaks the output
		// into lines.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	final void showExperienceDialog()
	{
		Dialog notice = new Dialog(this);
		// The dialog is shown first; its content and views are then set and found through its
		// window.
		notice.show();
		Window window = notice.getWindow();
		// 消除边框
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		notice.setContentView(R.layout.exitdialog);
		TextView titleView = (TextView) window.findViewById(R.id.exitdialog_text);
		titleView.setText("体验账号不能操作终端");
		Button okButton = (Button) window.findViewById(R.id.exitdialog_okbutton);
		okButton.setOnClickListener(new DialogCancelFinishClickListener(this,notice));
		Button cancelButton = (Button) window.findViewById(R.id.exitdialog_canclebutton);
		cancelButton.setOnClickListener(new DialogDismissClickListener(this,notice));
	}

	/**
	 * 裁剪所选的图片
	 * @param dataUri 图片地址
	 */
	private void cropImage(Uri dataUri)
	{
		// Asks for a square (1:1) crop with an 80x80 output returned inline, with the result
		// tagged cropHeadRequest.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(dataUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, cropHeadRequest);
	}

	/**
	 * 将终端的头像图片地址存入数据库
	 * @param filePath 图片地址
	 */
	void saveRecord(String filePath)
	{
		// The path, user and timestamp are written in both cases; the identity columns are added
		// only when a new row is inserted.
		ContentValues values = new ContentValues();
		values.put("PhotoPath", filePath);
		values.put("TelNumber", AppGlobals.currentUser);
		values.put("CreateTime", portraitManager.createTimestampName());

		if (hasRecord)
		{
			// The existing row is located by the device IMEI.
			AppGlobals.dataManager.dbHelper.updatePhoto(deviceInfo.getImei(), values);
		} else
		{
			values.put("UserName", AppGlobals.currentUser);
			values.put("NickName", deviceInfo.getNickName());
			values.put("DeviceId", deviceInfo.getDeviceId());
			values.put("DeviceIMEI", deviceInfo.getImei());
			AppGlobals.dataManager.dbHelper.insertPhoto(values);
		}
	}

	/**
	 * 获取设备当前所在的地址信息
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	private void fetchLocation(String latitude, String longitude)
	{
		LoadingTask loadingTask = new LoadingTask(this, null);
		loadingTask.start(new AddressLookupProvider(this,
				latitude, longitude), new TerminalAddressCallback(this));
	}

	/**
	 * 对于如2013-08-06 11:22:11格式的字符，处理为2013-08-06 11:22
	 * @param input 时间字符串
	 * @return 去掉秒后的时间字符串
	 */
	private String trimTime(String input)
	{
		// The input comes back unchanged unless it splits into a date and a time with three
		// fields. For example, "2013-08-06 11:22:11" becomes "2013-08-06 11:22", while "2013-08-06
		// 11:22" stays as it is.
		String data = input;
		String[] parts = input.split(" ");
		if (parts.length == 2)
		{
			String[] timeParts = parts[1].split(":");
			if (timeParts.length == 3)
			{
				data = parts[0] + " " + timeParts[0] + ":" + timeParts[1];
			}
		}
		return data;
	}

	/**
	 * 初始化主要控件显示
	 */
	private void initViews()
	{
		nickNameView = (TextView) findViewById(R.id.nick_name);
		gpsTimeView = (TextView) findViewById(R.id.login_time);
		powerImage = (ImageView) findViewById(R.id.power_image);
		powerText = (TextView) findViewById(R.id.power_text);
		deviceAddrView = (TextView) findViewById(R.id.deviceaddrid);
		signalImage = (ImageView) findViewById(R.id.signal);
		speedText = (TextView) findViewById(R.id.speed_text);
		locateImage = (ImageView) findViewById(R.id.locate_stle);
		headImage = (ImageView) findViewById(R.id.head_image);
		// parseInt throws if the type string is not numeric.
		int deviceType = Integer.parseInt(deviceInfo.getDeviceType()); // 终端类型
		// Only types 1 and 3 get listeners on the footprint, settings and the five feature entries
		// below; other types get only the avatar listener.
		if (deviceType == 1 || deviceType == 3) // 老人机（终端类型）；宠物终端的设置里有宠物密语
		{
			footFindLayout = (LinearLayout) findViewById(R.id.foot_find);
			settingLayout = (LinearLayout) findViewById(R.id.setting);
			footFindLayout.setOnClickListener(this);
			settingLayout.setOnClickListener(this);
			footFindLayout.setOnTouchListener(this);
			settingLayout.setOnTouchListener(this);
			for (int id : new int[] { R.id.voice_sms, R.id.alarm_info, R.id.call_phone, R.id.voip_call, R.id.garrison_switch })
				findViewById(id).setOnClickListener(this);
		} else
		{
			Log.e("", "终端类型出错 style:"+deviceType);
		}

		// 设备头像点击设置监听
		headImage.setOnClickListener(new AvatarPickClickListener(this));
	}

	/**
	 * 用户重新选定头像后，将新的头像图片地址保存在数据库，并设置界面展示；
	 * 同时将头像图片上传到服务器
	 * @param bitmap 表示头像的Bitmap对象
	 */
	void uploadHead(Bitmap bitmap)
	{
		//获取base64编码的字符串
		String base64Str = encodeBitmap(bitmap);
		// The upload runs through LoadingTask, and UploadCallback receives the original bitmap
		// along with the encoded string.
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.start(new AvatarUploadTask(this, base64Str),
				new UploadCallback(this, bitmap));
	}

	/**
	 * Same crop as cropImage, but a different request code marks the result as coming from the
	 * camera.
	 */
	private void cropForCamera(Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, cropCameraRequest);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored entirely.
		if (resultCode == RESULT_OK)
		{
			// On every successful result, the home map view is resumed and the map manager
			// restarted when it exists.
			HomePage.mapView.onResume();
			Log.i("", "onResum-homepage");
			if (HomePage.mapManager != null)
			{
				HomePage.mapManager.start();
			}
			if (requestCode == cameraRequest)
			{
				Log.e("进入相机功能", "");
				// The camera result is cropped from the cameraUri field, not from the returned
				// intent.
				cropForCamera(cameraUri);
			} else if (requestCode == galleryRequest)
			{
				// The gallery result's image URI comes from the returned intent.
				Uri imageUri = data.getData();
				cropImage(imageUri);
			} else if (requestCode == cropHeadRequest)
			{
				pendingBitmap = extractBitmap(data);
				if (pendingBitmap != null)
				{
					Message msg = new Message();
					// A value of 2 marks a gallery crop for the handler.
					msg.arg1 = 2;
					msg.obj = pendingBitmap;
					handler.sendMessage(msg);
				}
			} else if (requestCode == cropCameraRequest)
			{
				pendingBitmap = extractBitmap(data);
				if (pendingBitmap != null)
				{
					Message msg = new Message();
					// A value of 1 marks a camera crop for the handler.
					msg.arg1 = 1;
					msg.obj = pendingBitmap;
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * 数据绑定
	 */
	private void bindData()
	{
		nickNameView.setText(deviceInfo.getNickName());
		// 定位时间：去掉秒
		gpsTimeView.setText(trimTime(deviceInfo.getGpsTime()));
		// 终端类型
		int deviceType = Integer.parseInt(deviceInfo.getDeviceType());
		Integer.parseInt(deviceInfo.getDeviceId());
		String deviceIMEI = deviceInfo.getImei();
		// The avatar is looked up by device type and IMEI, then shaped for display.
		headBitmap = AppGlobals.headPortraitManager.loadAvatar(deviceType, deviceIMEI);
		scaledBitmap = BitmapUtils.createHeadBitmap(headBitmap);
		headImage.setImageBitmap(scaledBitmap);
		// The icon follows the battery range: 0 gives power0, 1–33 power1, 34–66 power2 and 67–100
		// power3, so 50 shows power2. A negative value or one above 100 shows "100%" with power3
		// and is logged.
		int power = Integer.valueOf(deviceInfo.getPower());
		int powerRes = R.drawable.power0_image;
		String powerInfo = deviceInfo.getPower() + "%";
		if (power == 0)
		{
			powerRes = R.drawable.power0_image;
		} else if (power > 0 && power <= 33)
		{
			powerRes = R.drawable.power1_image;
		} else if (power > 33 && power <= 66)
		{
			powerRes = R.drawable.power2_image;
		} else if (power > 66 && power <= 100)
		{
			powerRes = R.drawable.power3_image;
		} else
		{
			//做异常处理
			powerInfo = "100%";
			powerRes = R.drawable.power3_image;
			Log.e("", "电量有问题："+power+"" + deviceInfo.getAlarm());
		}
		powerImage.setImageResource(powerRes);
		powerText.setText(powerInfo);
		// Levels 1 to 6 map to six icons in order; any other value shows the same icon as 1 and is
		// logged.
		int signal = Integer.valueOf(deviceInfo.getSignal());
		//信号强度处理
		int signalRes = R.drawable.signal0_iamge;
		if (signal == 1)
		{
			signalRes = R.drawable.signal0_iamge;
		} else if (signal == 2)
		{
			signalRes = R.drawable.signal1_iamge;
		} else if (signal == 3)
		{
			signalRes = R.drawable.signa2_iamge;
		} else if (signal == 4)
		{
			signalRes = R.drawable.signa3_iamge;
		} else if (signal == 5)
		{
			signalRes = R.drawable.signa4_iamge;
		} else if (signal == 6)
		{
			signalRes = R.drawable.signa5_iamge;
		} else
		{
			signalRes = R.drawable.signal0_iamge;
			Log.e("", "" + signal);
		}
		signalImage.setImageResource(signalRes);
		speedText.setText(deviceInfo.getSpeed());
		// 实时定位方式
		int locateStyle = Integer.valueOf(deviceInfo.getLocateType());
		int locateIcon = R.drawable.not_locate_image;
		if (locateStyle == 1)
		{
			locateIcon = R.drawable.gps_locate_image;
		} else if (locateStyle == 2 || locateStyle == 4)
		{
			locateIcon = R.drawable.bs_locate_image;
		} else
		{
			locateIcon = R.drawable.not_locate_image;
		}
		locateImage.setImageResource(locateIcon);
		Log.i("", "power:"+powerInfo+" signal:"+deviceInfo.getSignal()+" speed:"+deviceInfo.getSpeed()+" locate style:"+locateStyle);
		// 更新设备所在地址
		refreshLocation();
		deviceAddrView.setOnClickListener(new FocusOnClickListener(this));
	}

	/**
	 * 加载要在操作菜单中展示的设备信息
	 */
	private void loadDeviceInfo()
	{
		deviceInfo = (DeviceDetail) getIntent().getSerializableExtra("device_info");
	}

	private void refreshLocation()
	{
		latitude = deviceInfo.getLatitude(); // 当前设备的纬度
		longitude = deviceInfo.getLongitude(); // 当前设备的经度
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Wi-Fi info is used directly, while the mobile info is checked for null because a device
		// may have no mobile network.
		boolean wifiConnected = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean mobileConnected = mobile != null && mobile.isConnectedOrConnecting();

		// The non-short-circuit | evaluates both flags, which are already computed, so the result
		// is the same as with ||.
		if ((wifiConnected) | (mobileConnected)) // 如果有网络，可以更新当前地址；否则不更新
		{
			fetchLocation(latitude, longitude);
		} else
		{
			Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 点击事件的响应函数
	 */
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		case R.id.foot_find: // 如果点击了足迹
			intent = new Intent(this, FootFindActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.setting: // 如果点击了设置
			intent = new Intent();
			intent.setClass(this, SystemSetting.class);
			startActivity(intent);
			finish();
			break;

		case R.id.voice_sms: // 短信
			startActivity(new Intent(this, VoiceSmsCenterActivity.class));
			finish();
			break;

		case R.id.alarm_info: // 报警信息
			startActivity(new Intent(this, AlarmInformation.class));
			finish();
			break;

		case R.id.call_phone: // 电话
			startActivity(new Intent(this, CallActivity.class));
			finish();
			break;

		case R.id.voip_call: // 网络通话
			startActivity(new Intent(this, VoipCallActivity.class));
			finish();
			break;

		case R.id.garrison_switch: // 设防
			startActivity(new Intent(this, GarrisonSwitch.class));
			finish();
			break;

		default: // 点击其他地方均可以退出操作菜单
			finish();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operate_dialog);
		// After a restore, AppGlobals is rebuilt and the device and user are read back under the
		// keys written in onSaveInstanceState; the device is the list's first item.
		if (savedInstanceState != null)
		{
			new AppGlobals(this);
			DeviceListParcelable parcelable = (DeviceListParcelable) savedInstanceState.getParcelable("save_data");
			deviceInfo = (DeviceDetail) parcelable.getItems().get(0);
			AppGlobals.currentUser = savedInstanceState.getString("userName");
		} else
		{
			loadDeviceInfo();
		}
		// initViews must run before bindData, which writes into the views it finds.
		initViews();
		bindData();

		// Created here, before any avatar result can arrive, because saveRecord needs it for the
		// timestamp.
		portraitManager = new HeadPortraitManager(this);
		// The photo table is queried only for a non-null, non-empty IMEI; otherwise cursor stays
		// null and hasRecord is false.
		if (deviceInfo.getImei() != null)
		{
			if (!deviceInfo.getImei().equals(""))
			{
				cursor = AppGlobals.dataManager.dbHelper.queryPhoto(deviceInfo.getImei());
			}
		}

		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				hasRecord = true;
			} else
			{
				hasRecord = false;
			}
			// Only the row count is needed, so the cursor is closed at once.
			cursor.close();
			cursor = null;
		} else
		{
			hasRecord = false;
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// Recycling frees the bitmaps' pixel memory; they cannot be drawn afterwards.
		headBitmap.recycle();
		scaledBitmap.recycle();
		headBitmap = null;
		scaledBitmap = null;
		// Tells the home page its map is active again once this menu is gone.
		HomePage.mapActive = true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		// These MobclickAgent calls track this screen's analytics session.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		MobclickAgent.onResume(this);
		Log.i("", "onResum-homepage");
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		List<DeviceDetail> list = new ArrayList<DeviceDetail>();
		list.add(deviceInfo);
		// The device is wrapped in a one-item list so onCreate can restore it from the same key.
		outState.putParcelable("save_data", new DeviceListParcelable(list));
		outState.putString("userName", AppGlobals.currentUser);
	}
}
