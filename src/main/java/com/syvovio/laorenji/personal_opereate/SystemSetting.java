/*
 * Shows and edits the settings of the device held in OperateDialog.deviceInfo. It covers the
 * avatar (camera or gallery, then crop and upload), the nickname, the location mode, five geofence
 * rows and five relation phone-number slots. Each server operation runs as a LoadingTask pairing a
 * request object with a callback object. Results come back to this activity through those
 * callbacks and through avatarHandler, fenceHandler and relationHandler. State is shared through
 * the statics OperateDialog.deviceInfo and AppGlobals (fenceList, demoMode, currentUser,
 * dataManager). initPhoneViews must run first because it creates relationList, which the slot
 * methods index at positions 0 to 4.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.ElectricFenceActivity;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceListParcelable;
import com.syvovio.laorenji.application.DeviceSetting;
import com.syvovio.laorenji.database.DataManager;
import com.syvovio.laorenji.service.LoadingTask;
import com.syvovio.laorenji.util.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import org.ksoap2.serialization.SoapObject;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener only for the five fence rows and their delete icons; every other view
 * gets a dedicated listener object constructed with this activity.
 */
public class SystemSetting extends Activity implements View.OnClickListener {

	private LinearLayout allLayout;// 终端管理Layout
	private LinearLayout petRecordLayout;// 终端设置-录音

	/**
	 * Loaded in onCreate from imageLoader for this device's type and IMEI, shown with rounded
	 * corners, and recycled in onDestroy.
	 */
	private Bitmap avatarBitmap;

	/**
	 * Created in onCreate; besides loading the avatar it supplies the CreateTime value written by
	 * saveAvatarRecord.
	 */
	HeadPortraitManager imageLoader;


	/**
	 * Five fixed fence rows, each made of a name, a message and a delete icon; onClick uses the
	 * message text to choose between adding and editing the fence.
	 */
	private LinearLayout fenceItemOne;
	TextView fenceNameOne;
	TextView fenceMessageOne;
	ImageView fenceDeleteOne;
	private LinearLayout fenceItemTwo;
	TextView fenceNameTwo;
	TextView fenceMessageTwo;
	ImageView fenceDeleteTwo;
	private LinearLayout fenceItemThree;
	TextView fenceNameThree;
	TextView fenceMessageThree;
	ImageView fenceDeleteThree;
	private LinearLayout fenceItemFour;
	TextView fenceNameFour;
	TextView fenceMessageFour;
	ImageView fenceDeleteFour;
	private LinearLayout fenceItemFive;
	TextView fenceNameFive;
	TextView fenceMessageFive;
	ImageView fenceDeleteFive;


	/**
	 * Used only inside onCreate to check for an existing photo row; it is closed and reset to null
	 * straight after the count is read.
	 */
	private Cursor cursor;
	Bitmap cameraBitmap;
	Bitmap photoBitmap;
	Bitmap thumbBitmap;

	private Bitmap pendingBitmap;
	/**
	 * Holds the bitmap returned by the crop screen, which is passed to avatarHandler as
	 * Message.obj; it is recycled in onDestroy.
	 */
	private Bitmap croppedBitmap;

	Dialog dialog;

	/**
	 * Request codes that onActivityResult tells apart. A camera result goes to cropImageSmall and
	 * ends as arg1 = 1. A gallery result goes to cropImage and ends as arg1 = 2.
	 */
	final int requestCamera = 3000;
	final int requestGallery = 3001;
	private final int requestCropAvatar = 3010;
	private final int requestCropSmall = 3020;
	/**
	 * Fence results are matched on this code together with result code 1, not RESULT_OK.
	 */
	private final int requestFence = 3002;

	/**
	 * onActivityResult crops this URI when the camera returns, so it must already point at the
	 * captured image by then.
	 */
	Uri cameraUri;

	String avatarPath = null;

	/**
	 * Set in onCreate from the row count of queryPhoto for the device IMEI; saveAvatarRecord
	 * inserts a new row when false and updates by IMEI when true.
	 */
	boolean hasPhotoRecord = false;

	private int pendingSlot = 0;

	/**
	 * Device id as text, captured in initPhoneViews; onSlotClick converts it with Integer.valueOf
	 * for each setRelation call.
	 */
	String deviceId;
	/**
	 * Per-slot gates read by onSlotClick: an editing slot is submitted only when its count is
	 * above 1, and a bound slot offers removal only when its count is above 0. showBoundSlot and
	 * clearBoundSlot reset them to 0.
	 */
	int slotCount1 = 0;
	int slotCount2 = 0;
	int slotCount3 = 0;
	int slotCount4 = 0;
	int slotCount5 = 0;
	/**
	 * True while a slot is open for typing; refreshSlots sets it, showBoundSlot clears it, and
	 * handleBack asks for confirmation when it is set and the slot holds text.
	 */
	private boolean slotEditing1 = false;
	private boolean slotEditing2 = false;
	private boolean slotEditing3 = false;
	private boolean slotEditing4 = false;
	private boolean slotEditing5 = false;
	/**
	 * Edit box and button pairs 1 to 5 correspond to relationList positions 0 to 4.
	 */
	private EditText phoneEdit1;
	private ImageView phoneBtn1;
	private EditText phoneEdit2;
	private ImageView phoneBtn2;
	private EditText phoneEdit3;
	private ImageView phoneBtn3;
	private EditText phoneEdit4;
	private ImageView phoneBtn4;
	private EditText phoneEdit5;
	private ImageView phoneBtn5;



	// 添加头像
	ImageView avatarView;
	// 设置昵称
	TextView nicknameText;
	EditText nicknameEdit;
	FrameLayout nicknameTextLayout;
	FrameLayout nicknameEditLayout;
	LinearLayout saveNicknameLayout;
	private ImageView saveNicknameBtn;
	private ImageView cancelNicknameBtn;


	// 切换定位模式
	private RelativeLayout locationLayout;
	LinearLayout locationModeLayout;
	private RadioGroup locationModeGroup;
	RadioButton roadModeBtn;
	private RadioButton carModeBtn;
	private RadioButton urgentModeBtn;
	private RadioButton baseStationModeBtn;
	ImageView countPullButton;

	private RelativeLayout fenceLayout;
	LinearLayout railLayout;
	ImageView deviceCountPullButton;
	private Button backButton;

	/**
	 * Mode number chosen by applyLocationMode: 0 road, 1 car, 3 urgent, 4 base station.
	 */
	int locationMode = 0;
	private boolean nicknameChanged = false;

	// 亲情号面板是否收起
	Boolean relationsCollapsed = true;
	/**
	 * onKeyDown sets this to true before calling handleBack, so the back key leaves the screen
	 * unless a slot still holds unsaved text.
	 */
	boolean exitOnBack = true;

	/**
	 * Receives the cropped bitmap; arg1 is 1 for the camera path and 2 for the gallery path.
	 */
	Handler avatarHandler = new AvatarHandler(this);

	/**
	 * Receives what = 1 to 5 right after a delete is started, and what = 5 + fenceId after a fence
	 * comes back from the fence screen.
	 */
	Handler fenceHandler = new FenceMessageHandler(this);

	Handler relationHandler = new RelationSlotHandler(this);

	/**
	 * Reads the bitmap that the crop screen returns under "data", which it supplies because the
	 * crop intents set return-data to true; returns null when there is no result intent.
	 */
	private Bitmap extractBitmap(Intent data) {
		if (data == null)
			return null;
		Bundle extras = data.getExtras();
		return (Bitmap) extras.getParcelable("data");
	}
	
	/**
	 * Formats the current time as yyyyMMddHHmmss, a 14-digit string of year, month, day, hour,
	 * minute and second; "camera" is returned only if formatting yields null.
	 */
	public static String getTimestamp( ) {
		Calendar calendar = Calendar.getInstance();
		long ts = new Date().getTime();
		calendar.setTimeInMillis(ts);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		if (format.format(calendar.getTime()) ==null)
			return "camera";
		else
			return format.format(calendar.getTime());
	}

	/**
	 * Starts the server delete for one fence slot; DeleteFenceCallback receives the result, while
	 * onClick updates the row immediately without waiting for it.
	 */
	private void deleteFence(int deviceId, int fenceNum) {
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new DeleteFenceRequest(this, deviceId, fenceNum), new DeleteFenceCallback(this));
	}

	/**
	 * The callback is given the slot index and number so that it can update that slot once the
	 * server answers; the context parameter drives the progress dialog.
	 */
	private void setRelation(int deviceId,int index,String number, Context context) {
		LoadingTask loadingTask = new LoadingTask(context, "");
		loadingTask.execute(new SetRelationRequest(this, deviceId,index,number),new SetRelationCallback(this, context,index,number));
	}

	
	/**
	 * Unlike setRelation, no device id is passed here; the request gets only the slot index and
	 * number.
	 */
	final void deleteRelation(int index, String number, Context context) {
		LoadingTask loadingTask = new LoadingTask(context, "");
		loadingTask.execute(new DeleteRelationRequest(this, index,number),new DeleteRelationCallback(this, context,index));
	}

	/**
	 * Encodes the bitmap as Base64 PNG text for the request, and hands the original bitmap to the
	 * callback so it can be shown or stored after a successful upload.
	 */
	void uploadAvatar(Bitmap avatar) {
		String encoded = encodeBitmapToBase64(avatar);
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new UploadAvatarRequest(this, encoded),new UploadAvatarCallback(this, avatar));
	}

	/**
	 * Gallery path: asks the system crop screen for a square 80 by 80 result returned inline,
	 * which comes back under requestCropAvatar.
	 */
	private void cropImage(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, requestCropAvatar);
	}

	/**
	 * The request uses the device id parsed from OperateDialog.deviceInfo, not the user or
	 * deviceId arguments; only nickname and tele are forwarded.
	 */
	void updateNickname(String user, int deviceId, String nickname, String tele) {
		int id = Integer.parseInt(OperateDialog.deviceInfo.getDeviceId());
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new ModifyDeviceNameRequest(this, id,nickname,tele),new ModifyDeviceNameCallback(this));
	}

	/**
	 * Opens the fence screen in view mode. Latitude and longitude are parsed as doubles and the
	 * radius is scaled by 1000, so "0.5" is sent as 500.0; any non-numeric value throws when
	 * parsed.
	 */
	private void openFenceView(String lat, String lon, String radius, String name) {
		Intent intent = new Intent(this, ElectricFenceActivity.class);
		intent.putExtra("action", "view_fence");
		intent.putExtra("fence_lat", Double.valueOf(lat));
		intent.putExtra("fence_lon", Double.valueOf(lon));
		intent.putExtra("fence_radius", Float.parseFloat(radius) * 1000);
		intent.putExtra("fence_name", name);
		startActivity(intent);
	}

	/**
	 * Rebuilds AppGlobals.fenceList from the server array, reusing the existing list object when
	 * there is one so that other holders of the same reference see the new contents. Each child
	 * object becomes one DeviceSetting, and a null property value is stored as null rather than as
	 * text.
	 */
	void parseFences(SoapObject fences) {
		if (AppGlobals.fenceList != null)
			AppGlobals.fenceList.clear();
		else
			AppGlobals.fenceList = new ArrayList<DeviceSetting>();
		for (int i = 0; i < fences.getPropertyCount(); i++) {
			DeviceSetting fence = new DeviceSetting();
			SoapObject fenceObject = (SoapObject) fences.getProperty(i);
			Object value = fenceObject.getProperty("Fence_Num");
			if (value == null) {
				fence.setFenceNum(null);
			} else {
				fence.setFenceNum(value.toString());
			}
			value = fenceObject.getProperty("Latitude");
			if (value == null) {
				fence.setLatitude(null);
			} else {
				fence.setLatitude(value.toString());
			}
			value = fenceObject.getProperty("Longitude");
			if (value == null) {
				fence.setLongitude(null);
			} else {
				fence.setLongitude(value.toString());
			}
			value = fenceObject.getProperty("Name");
			if (value == null) {
				fence.setName(null);
			} else {
				fence.setName(value.toString());
			}
			value = fenceObject.getProperty("Radius");
			if (value == null) {
				fence.setRadius(null);
			} else {
				fence.setRadius(value.toString());
			}
			AppGlobals.fenceList.add(fence);
		}
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
	 * output with line breaks.
	 */
	private String encodeBitmapToBase64(Bitmap image) {
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
		byte[] bytes = byteArrayBitmapStream.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * Only checks a radio button and leaves locationMode alone. Values outside 1 to 4 change
	 * nothing; note that 1 means road here, whereas in applyLocationMode 1 means car.
	 */
	void selectLocationRadio(int id) {
		switch (id) {
		case 1:
			roadModeBtn.setChecked(true);
			break;
		case 2:
			carModeBtn.setChecked(true);
			break;
		case 3:
			urgentModeBtn.setChecked(true);
			break;
		case 4:
			baseStationModeBtn.setChecked(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Camera path: same crop settings as cropImage, but the result arrives under requestCropSmall,
	 * so avatarHandler gets arg1 = 1.
	 */
	private void cropImageSmall(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, requestCropSmall);
	}

	/**
	 * Marks a slot as bound after the server accepts its number. In demo mode it only shows the
	 * guest dialog. Otherwise "1" to "5" select positions 0 to 4: the stored number is shown
	 * read-only with the red button, status becomes "3", and the slot's count and editing flag are
	 * reset. Any other value is ignored.
	 */
	void showBoundSlot(Object slot) {
		if (AppGlobals.demoMode) {
			showGuestDialog();
		} else {
			String slotNumber = slot.toString();
			if (slotNumber.equals("1")) {
				phoneEdit1.setText(relationList.get(0).number);
				phoneEdit1.setEnabled(false);
				phoneEdit1.setBackgroundDrawable(null);
				phoneBtn1.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
				relationList.get(0).status = "3";
				slotCount1 = 0;
				slotEditing1 = false;
			} else if (slotNumber.equals("2")) {
				phoneEdit2.setText(relationList.get(1).number);
				phoneEdit2.setEnabled(false);
				phoneEdit2.setBackgroundDrawable(null);
				phoneBtn2.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
				relationList.get(1).status = "3";
				slotCount2 = 0;
				slotEditing2 = false;
			} else if (slotNumber.equals("3")) {
				phoneEdit3.setText(relationList.get(2).number);
				phoneEdit3.setEnabled(false);
				phoneEdit3.setBackgroundDrawable(null);
				phoneBtn3.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
				relationList.get(2).status = "3";
				slotCount3 = 0;
				slotEditing3 = false;
			} else if (slotNumber.equals("4")) {
				phoneEdit4.setText(relationList.get(3).number);
				phoneEdit4.setEnabled(false);
				phoneEdit4.setBackgroundDrawable(null);
				phoneBtn4.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
				relationList.get(3).status = "3";
				slotCount4 = 0;
				slotEditing4 = false;
			} else if (slotNumber.equals("5")) {
				phoneEdit5.setText(relationList.get(4).number);
				phoneEdit5.setEnabled(false);
				phoneEdit5.setBackgroundDrawable(null);
				phoneBtn5.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
				relationList.get(4).status = "3";
				slotCount5 = 0;
				slotEditing5 = false;
			}
		}
	}

	/**
	 * With no stored photo row, a full row is inserted carrying the user, nickname, device id and
	 * IMEI. With one, only path, phone and time are updated for this IMEI. hasPhotoRecord is not
	 * changed here.
	 */
	void saveAvatarRecord(String photoPath) {
		ContentValues photoRecord = new ContentValues();
		photoRecord.put("PhotoPath", photoPath);
		photoRecord.put("TelNumber", AppGlobals.currentUser);
		photoRecord.put("CreateTime", imageLoader.createTimestampName());
		if (!hasPhotoRecord) {
			photoRecord.put("UserName", AppGlobals.currentUser);
			photoRecord.put("NickName", OperateDialog.deviceInfo.getNickName());
			photoRecord.put("DeviceId", OperateDialog.deviceInfo.getDeviceId());
			photoRecord.put("DeviceIMEI", OperateDialog.deviceInfo.getImei());
			AppGlobals.dataManager.dbHelper.insertPhoto(photoRecord);
		} else
			AppGlobals.dataManager.dbHelper.updatePhoto(OperateDialog.deviceInfo.getImei(),
					photoRecord);
	}

	/**
	 * Rounds to one decimal place with at least one integer digit: "3.14159" gives "3.1" and "12"
	 * gives "12.0". Text that is not a number, including null, is returned unchanged after the
	 * stack trace is printed.
	 */
	String formatDecimal(String number) {
		try {
			// 格式化小数
			DecimalFormat dft = new DecimalFormat("##0.0");
			Float f = Float.valueOf(number);
			number = dft.format(f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number;
	}

	/**
	 * The progress dialog is made non-cancelable only after execute, so the task's dialog must
	 * already exist once execute returns.
	 */
	void setRoadMode(int deviceId) {
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new RoadModeRequest(this, deviceId), new RoadModeCallback(this));
		loadingTask.progressDialog.setCancelable(false);
	}

	/**
	 * Returns a slot to the free state: empty text, disabled, gray button and status "1". It
	 * resets the count but leaves the slot's editing flag as it was. In demo mode it only shows
	 * the guest dialog.
	 */
	void clearBoundSlot(Object slot) {
		if (AppGlobals.demoMode) {
			showGuestDialog();
		} else {
			String slotNumber = slot.toString();
			if (slotNumber.equals("1")) {
				phoneEdit1.setText("");
				phoneEdit1.setEnabled(false);
				phoneEdit1.setBackgroundResource(R.drawable.login_changepw_editnormal);
				phoneBtn1.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				relationList.get(0).status = "1";
				slotCount1 = 0;
			} else if (slotNumber.equals("2")) {
				phoneEdit2.setText("");
				phoneEdit2.setEnabled(false);
				phoneEdit2.setBackgroundResource(R.drawable.login_changepw_editnormal);
				phoneBtn2.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				relationList.get(1).status = "1";
				slotCount2 = 0;
			} else if (slotNumber.equals("3")) {
				phoneEdit3.setText("");
				phoneEdit3.setEnabled(false);
				phoneEdit3.setBackgroundResource(R.drawable.login_changepw_editnormal);
				phoneBtn3.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				relationList.get(2).status = "1";
				slotCount3 = 0;
			} else if (slotNumber.equals("4")) {
				phoneEdit4.setText("");
				phoneEdit4.setEnabled(false);
				phoneEdit4.setBackgroundResource(R.drawable.login_changepw_editnormal);
				phoneBtn4.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				relationList.get(3).status = "1";
				slotCount4 = 0;
			} else if (slotNumber.equals("5")) {
				phoneEdit5.setText("");
				phoneEdit5.setEnabled(false);
				phoneEdit5.setBackgroundResource(R.drawable.login_changepw_editnormal);
				phoneBtn5.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				relationList.get(4).status = "1";
				slotCount5 = 0;
			}
		}
	}

	/**
	 * Creates the empty relationList and binds the five slot views. It must run before
	 * onRelationLoaded, refreshSlots or any slot click touches the list. deviceId is captured here
	 * from OperateDialog.deviceInfo.
	 */
	private void initPhoneViews() {
		relationList = new ArrayList<ListItem>();
		kidtelManageLayout = (FrameLayout) findViewById(R.id.device_manage_kidtel_manage);
		pullButton = (ImageView) findViewById(R.id.device_manage_kidnstel_pullbtn);
		deviceManageLayout = (RelativeLayout) findViewById(R.id.device_manage_layout1);
		// Lets the panel header take clicks; RelationPanelClickListener opens and closes the
		// relation panel.
		deviceManageLayout.setClickable(true);
		phoneEdit1 = (EditText) findViewById(R.id.devicemag_kidnesstel_setting_edittext1);
		phoneBtn1 = (ImageView) findViewById(R.id.devicemag_kidnesstel_settingbtn1);
		phoneEdit2 = (EditText) findViewById(R.id.devicemag_kidnesstel_setting_edittext2);
		phoneBtn2 = (ImageView) findViewById(R.id.devicemag_kidnesstel_settingbtn2);
		phoneEdit3 = (EditText) findViewById(R.id.devicemag_kidnesstel_setting_edittext3);
		phoneBtn3 = (ImageView) findViewById(R.id.devicemag_kidnesstel_settingbtn3);
		phoneEdit4 = (EditText) findViewById(R.id.devicemag_kidnesstel_setting_edittext4);
		phoneBtn4 = (ImageView) findViewById(R.id.devicemag_kidnesstel_settingbtn4);
		phoneEdit5 = (EditText) findViewById(R.id.devicemag_kidnesstel_setting_edittext5);
		phoneBtn5 = (ImageView) findViewById(R.id.devicemag_kidnesstel_settingbtn5);
		deviceId = OperateDialog.deviceInfo.getDeviceId();
		phoneBtn1.setOnClickListener(new SlotOneClickListener(this));
		phoneBtn2.setOnClickListener(new SlotTwoClickListener(this));
		phoneBtn3.setOnClickListener(new SlotThreeClickListener(this));
		phoneBtn4.setOnClickListener(new SlotFourClickListener(this));
		phoneBtn5.setOnClickListener(new SlotFiveClickListener(this));
		deviceManageLayout.setOnClickListener(new RelationPanelClickListener(this));
	}

	/**
	 * Same pattern as setRoadMode, with the car mode request and callback.
	 */
	void setCarMode(int deviceId) {
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new CarModeRequest(this, deviceId), new CarModeCallback(this));
		loadingTask.progressDialog.setCancelable(false);
	}


	/**
	 * show() is called before setContentView so the dialog window exists; the text and buttons are
	 * then looked up on that window.
	 */
	private void showErrorDialog(String text) {
		Dialog notice = new Dialog(this);
		notice.show();
		Window main = notice.getWindow();
		main.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		notice.setContentView(R.layout.exitdialog);
		TextView titleview = (TextView) main.findViewById(R.id.exitdialog_text);
		titleview.setText(text);

		Button okButton = (Button) main.findViewById(R.id.exitdialog_okbutton);
		okButton.setOnClickListener(new ErrorDialogOkClickListener(this, notice));

		Button cancelButton = (Button) main.findViewById(R.id.exitdialog_canclebutton);
		cancelButton.setOnClickListener(new ErrorDialogCancelClickListener(this, notice));
	}

	/**
	 * Binds the settings views and puts them in their first state. The nickname is shown
	 * read-only, the mode and fence panels start hidden, and the fence rows are empty with their
	 * delete icons hidden until fence data arrives.
	 */
	private void initSettingViews() {
		allLayout = (LinearLayout) findViewById(R.id.alllayout);
		backButton = (Button) findViewById(R.id.settingbackbutton);

		avatarView = (ImageView) findViewById(R.id.settingphoto);
		nicknameTextLayout = (FrameLayout) findViewById(R.id.settingnicknamelayouttext);
		nicknameEditLayout = (FrameLayout) findViewById(R.id.settingnicknamelayoutedittext);
		nicknameTextLayout.setVisibility(View.VISIBLE);
		nicknameEditLayout.setVisibility(View.GONE);
		nicknameText = (TextView) findViewById(R.id.settingnicknametextview);
		nicknameText.setText(OperateDialog.deviceInfo.getNickName());
		// A blank nickname is shown as empty gray text; any other nickname is shown in orange.
		if (nicknameText.getText().toString().trim().equals("")) {
			nicknameText.setText("");
			nicknameText.setTextColor(0xff999999);
		} else if (!(nicknameText.getText().toString().trim().equals(""))) {
			nicknameText.setTextColor(0xffff8c00);
		}
		nicknameEdit = (EditText) findViewById(R.id.settingnameedittext);
		nicknameEdit.setText(OperateDialog.deviceInfo.getNickName());
		saveNicknameLayout = (LinearLayout) findViewById(R.id.settingsavenicknamebtnlayout);
		saveNicknameLayout.setVisibility(View.GONE);
		saveNicknameBtn = (ImageView) findViewById(R.id.settingsavenickname);
		cancelNicknameBtn = (ImageView) findViewById(R.id.settingcancelnickname);
		locationLayout = (RelativeLayout) findViewById(R.id.settinglocationlayout);
		locationModeLayout = (LinearLayout) findViewById(R.id.settinglocationmode);
		locationModeLayout.setVisibility(View.GONE);
		countPullButton = (ImageView) findViewById(R.id.devicemanagecountpullbtn);
		locationModeGroup = (RadioGroup) findViewById(R.id.settinglocationmodechoice);
		roadModeBtn = (RadioButton) findViewById(R.id.settingroadmodebtn);
		carModeBtn = (RadioButton) findViewById(R.id.settingcarmodebtn);
		urgentModeBtn = (RadioButton) findViewById(R.id.settingurgentmodebtn);
		baseStationModeBtn = (RadioButton) findViewById(R.id.settingbasestationmodebtn);
		fenceLayout = (RelativeLayout) findViewById(R.id.setting_fence_layout3);
		railLayout = (LinearLayout) findViewById(R.id.settingraillayout);
		railLayout.setVisibility(View.GONE);
		deviceCountPullButton = (ImageView) findViewById(R.id.settingdevicemanagecountpullbtn);

		/**
		 * 宠物录音
		 */
		petRecordLayout = (LinearLayout) findViewById(R.id.petrecordlayout);
		// The pet recording row is shown and clickable only for device type "3".
		if (OperateDialog.deviceInfo.getDeviceType().equals("3")) {
			petRecordLayout.setVisibility(View.VISIBLE);
			petRecordLayout.setBackgroundResource(R.drawable.settingbackgrounddown);
			petRecordLayout.setOnClickListener(new OpenPetVoiceRecordListener(this));
		} else {
			petRecordLayout.setVisibility(View.GONE);
		}

		/**
		 * 初始化电子围栏控件
		 */
		fenceItemOne = (LinearLayout) findViewById(R.id.fenceitemlayout_one);
		fenceNameOne = (TextView) findViewById(R.id.fenceitemone_fencename);
		fenceMessageOne = (TextView) findViewById(R.id.fenceitemone_fencemessage);
		fenceDeleteOne = (ImageView) findViewById(R.id.fenceitemone_fencedelete);
		fenceNameOne.setText("");
		fenceMessageOne.setText("");
		fenceDeleteOne.setVisibility(View.GONE);
		fenceItemTwo = (LinearLayout) findViewById(R.id.fenceitemlayout_two);
		fenceNameTwo = (TextView) findViewById(R.id.fenceitemtwo_fencename);
		fenceMessageTwo = (TextView) findViewById(R.id.fenceitemtwo_fencemessage);
		fenceDeleteTwo = (ImageView) findViewById(R.id.fenceitemtwo_fencedelete);
		fenceNameTwo.setText("");
		fenceMessageTwo.setText("");
		fenceDeleteTwo.setVisibility(View.GONE);
		fenceItemThree = (LinearLayout) findViewById(R.id.fenceitemlayout_three);
		fenceNameThree = (TextView) findViewById(R.id.fenceitemthree_fencename);
		fenceMessageThree = (TextView) findViewById(R.id.fenceitemthree_fencemessage);
		fenceDeleteThree = (ImageView) findViewById(R.id.fenceitemthree_fencedelete);
		fenceNameThree.setText("");
		fenceMessageThree.setText("");
		fenceDeleteThree.setVisibility(View.GONE);
		fenceItemFour = (LinearLayout) findViewById(R.id.fenceitemlayout_four);
		fenceNameFour = (TextView) findViewById(R.id.fenceitemfour_fencename);
		fenceMessageFour = (TextView) findViewById(R.id.fenceitemfour_fencemessage);
		fenceDeleteFour = (ImageView) findViewById(R.id.fenceitemfour_fencedelete);
		fenceNameFour.setText("");
		fenceMessageFour.setText("");
		fenceDeleteFour.setVisibility(View.GONE);
		fenceItemFive = (LinearLayout) findViewById(R.id.fenceitemlayout_five);
		fenceNameFive = (TextView) findViewById(R.id.fenceitemfive_fencename);
		fenceMessageFive = (TextView) findViewById(R.id.fenceitemfive_fencemessage);
		fenceDeleteFive = (ImageView) findViewById(R.id.fenceitemfive_fencedelete);
		fenceNameFive.setText("");
		fenceMessageFive.setText("");
		fenceDeleteFive.setVisibility(View.GONE);
	}



	/**
	 * Same pattern as setRoadMode, with the urgent mode request and callback.
	 */
	final void setUrgentMode(int deviceId) {
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new UrgentModeRequest(this, deviceId), new UrgentModeCallback(this));
		loadingTask.progressDialog.setCancelable(false);
	}



	private void setBackListener() {
		backButton.setOnClickListener(new SettingBackClickListener(this));
	}

	/**
	 * Same pattern as setRoadMode, with the base station mode request and callback.
	 */
	final void setBaseStationMode(int deviceId) {
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new BaseStationModeRequest(this, deviceId),new BaseStationModeCallback(this));
		loadingTask.progressDialog.setCancelable(false);
	}

	// 弹出体验账号提示信息的对话框
	final void showGuestDialog() {
		// Shown first so the window exists before its content is set, as in showErrorDialog.
		Dialog notice = new Dialog(this);
		notice.show();
		Window main = notice.getWindow();
		main.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		notice.setContentView(R.layout.exitdialog);
		TextView titleview = (TextView) main.findViewById(R.id.exitdialog_text);
		titleview.setText("体验账号不能操作终端");// 对话框内容

		Button ok = (Button) main.findViewById(R.id.exitdialog_okbutton);
		ok.setOnClickListener(new GuestDialogOkClickListener(this, notice));

		Button cancel = (Button) main.findViewById(R.id.exitdialog_canclebutton);
		cancel.setOnClickListener(new GuestDialogCancelClickListener(this, notice));
	}

	/**
	 * Accepts either a mode number or one of 300, 600, 900 and 3600, and maps both forms to the
	 * same button and mode. For example, 900 checks urgent and stores 3. Anything else, including
	 * 2, falls back to road and 0.
	 */
	final void applyLocationMode(int id) {
		switch (id) {
		case 0:
		case 300:
			roadModeBtn.setChecked(true);
			locationMode = 0;
			break;
		case 1:
		case 600:
			carModeBtn.setChecked(true);
			locationMode = 1;
			break;
		case 3:
		case 900:
			urgentModeBtn.setChecked(true);
			locationMode = 3;
			break;
		case 4:
		case 3600:
			baseStationModeBtn.setChecked(true);
			locationMode = 4;
			break;
		default:
			roadModeBtn.setChecked(true);
			locationMode = 0;
			break;
		}
	}


	private void setAvatarListener() {
		avatarView.setOnClickListener(new CameraChooserClickListener(this));
	}

	/**
	 * Opens the fence screen in add mode for the given slot; the fence comes back through
	 * onActivityResult under requestFence with result code 1.
	 */
	private void addFence(int fenceNum) {
		Intent intent = new Intent(this, ElectricFenceActivity.class);
		intent.putExtra("action", "add_fence");
		intent.putExtra("fence_id", fenceNum);
		startActivityForResult(intent,requestFence);
	}

	private void setNicknameListeners() {
		nicknameTextLayout.setOnClickListener(new ShowNicknameEditListener(this));
		saveNicknameBtn.setOnClickListener(new NickNameSaveListener(this));
		cancelNicknameBtn.setOnClickListener(new HideNicknameEditListener(this));
	}

	/**
	 * Finds the fence whose number matches the slot in AppGlobals.fenceList and opens it in view
	 * mode; if none matches, nothing happens. Each stored fence number must parse as an integer.
	 */
	private void editFence(int fenceNum) {
		for (DeviceSetting fence : (List<DeviceSetting>) AppGlobals.fenceList) {
			if (Integer.parseInt(fence.getFenceNum()) == fenceNum) {
				openFenceView(fence.getLatitude(),fence.getLongitude(),fence.getRadius(),fence.getName());
				break;
			}
		}
	}

	private void setLocationListeners() {
		locationLayout.setOnClickListener(new LocationPanelClickListener(this));
		roadModeBtn.setOnClickListener(new RoadModeClickListener(this));
		carModeBtn.setOnClickListener(new CarModeClickListener(this));
		urgentModeBtn.setOnClickListener(new UrgentModeClickListener(this));
		baseStationModeBtn.setOnClickListener(new BaseStationModeClickListener(this));
	}

	/**
	 * The deviceId argument is not used; the id is parsed from OperateDialog.deviceInfo and
	 * QueryIntervalCallback receives the answer.
	 */
	final void fetchLocationMode(int deviceId) {
		int id = Integer.parseInt(OperateDialog.deviceInfo.getDeviceId());
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new QueryIntervalRequest(this, id),new QueryIntervalCallback(this));
	}

	/**
	 * Rows and delete icons all go to onClick, which tells them apart by view id.
	 */
	private void setFenceListeners() {
		fenceLayout.setOnClickListener(new FencePanelClickListener(this));
		fenceItemOne.setOnClickListener(this);
		fenceItemTwo.setOnClickListener(this);
		fenceItemThree.setOnClickListener(this);
		fenceItemFour.setOnClickListener(this);
		fenceItemFive.setOnClickListener(this);
		fenceDeleteOne.setOnClickListener(this);
		fenceDeleteTwo.setOnClickListener(this);
		fenceDeleteThree.setOnClickListener(this);
		fenceDeleteFour.setOnClickListener(this);
		fenceDeleteFive.setOnClickListener(this);
	}

	/**
	 * Asks the server for this device's fences; QueryFencesCallback receives the answer.
	 */
	final void fetchFences() {
		int deviceId = Integer.parseInt(OperateDialog.deviceInfo.getDeviceId());
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new QueryFencesRequest(this, deviceId),new QueryFencesCallback(this));
	}
	
	/**
	 * Confirms leaving while a slot has unsaved text: CollapseOrExitClickListener handles
	 * confirmation and CancelExitClickListener handles dismissal.
	 */
	private void showConfirmDialog() {
		Dialog notice = new Dialog(this);
		notice.show();
		Window main = notice.getWindow();
		main.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		notice.setContentView(R.layout.exitdialog);
		TextView titleview = (TextView) main.findViewById(R.id.exitdialog_text);
		titleview.setText("");

		Button okButton = (Button) main.findViewById(R.id.exitdialog_okbutton);
		okButton.setOnClickListener(new CollapseOrExitClickListener(this, notice));

		Button cancelButton = (Button) main.findViewById(R.id.exitdialog_canclebutton);
		cancelButton.setOnClickListener(new CancelExitClickListener(this, notice));
	}

	/**
	 * Any slot that is being edited and holds text takes priority and raises the confirmation
	 * dialog. Slot 1 compares untrimmed text, so whitespace alone counts there, while slots 2 to 5
	 * trim first. Otherwise the screen finishes when exitOnBack is set, or else the relation panel
	 * collapses.
	 */
	final void handleBack() {
		if ((slotEditing1) && (!phoneEdit1.getText().toString().equals(""))) {
			showConfirmDialog();
		} else if ((slotEditing2) && (!phoneEdit2.getText().toString().trim().equals("")))
			showConfirmDialog();
		else if ((slotEditing3) && (!phoneEdit3.getText().toString().trim().equals("")))
			showConfirmDialog();
		else if ((slotEditing4) && (!phoneEdit4.getText().toString().trim().equals("")))
			showConfirmDialog();
		else if ((slotEditing5) && (!phoneEdit5.getText().toString().trim().equals("")))
			showConfirmDialog();
		else if (exitOnBack) {
			finish();
		} else {
			
			kidtelManageLayout.setVisibility(View.GONE);// 设置为不显示
			relationsCollapsed = !relationsCollapsed;
			pullButton.setBackgroundResource(R.drawable.gray_arrow_down);
			// Clearing leaves relationList empty, so it has to be refilled by onRelationLoaded
			// before any slot method indexes it again.
			relationList.clear();
		}
	}

	// 号码栏状态："1" 空闲，"2" 编辑中，"3" 已绑定
	protected void onSlotClick(int index) {
		if (AppGlobals.demoMode) {
			showGuestDialog();
		} else {
			switch (index) {
			case 1:
				if (relationList.get(0).status.equals("1")) {
					relationList.get(0).status = "2";
					phoneEdit1.setEnabled(true);
					phoneBtn1.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				} else if (relationList.get(0).status.equals("2") && (slotCount1 > 1)) {
					// Non-short-circuit | evaluates all three tests. Text that is empty, longer
					// than 20 characters or only whitespace clears the slot and shows the toast.
					boolean invalid = false;
					invalid = phoneEdit1.getText().toString().equals("") | (phoneEdit1.getText().toString().length() > 20)
							| (phoneEdit1.getText().toString().trim().equals(""));
					if (invalid) {
						clearBoundSlot(Integer.valueOf(1));
						Toast.makeText(this, "电话号码为空！", Toast.LENGTH_SHORT).show();
					} else {
						// Digits only: "12345" is sent, while "123-45" or "+12345" opens the error
						// dialog instead.
						if (!isValidPhone(phoneEdit1.getText().toString())) {
							showErrorDialog("电话号码不合法");
						} else {
							if (isValidPhone(phoneEdit1.getText().toString())) {
								setRelation(Integer.valueOf(deviceId), relationList.get(0).index,phoneEdit1.getText().toString(), this);
							}
						}
					}
				} else if (relationList.get(0).status.equals("3") && (slotCount1 > 0)) {
					Dialog notice = new Dialog(this);
					notice.show();
					Window main = notice.getWindow();
					main.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					notice.setContentView(R.layout.exitdialog);
					TextView titleview = (TextView) main.findViewById(R.id.exitdialog_text);
					titleview.setText("");

					Button okbt = (Button) main.findViewById(R.id.exitdialog_okbutton);
					okbt.setOnClickListener(new ConfirmFirstItemClickListener(this, notice));

					Button quitbt = (Button) main.findViewById(R.id.exitdialog_canclebutton);
					quitbt.setOnClickListener(new CancelFirstItemClickListener(this, notice));
				}
				break;
			case 2:
				if (relationList.get(1).status.equals("1")) {
					relationList.get(1).status = "2";
					phoneEdit2.setEnabled(true);
					phoneBtn2.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				} else if (relationList.get(1).status.equals("2") && (slotCount2 > 1)) {
					boolean invalid = false;
					invalid = phoneEdit2.getText().toString().equals("") | (phoneEdit2.getText().toString().length() > 20)
							| (phoneEdit2.getText().toString().trim().equals(""));
					if (invalid) {
						clearBoundSlot(Integer.valueOf(2));
						Toast.makeText(this, "电话号码为空！", Toast.LENGTH_SHORT).show();
					} else {
						if (!isValidPhone(phoneEdit2.getText().toString())) {
							showErrorDialog("电话号码不合法");
						} else {
							if (isValidPhone(phoneEdit2.getText().toString())) {
								setRelation(Integer.valueOf(deviceId), relationList.get(1).index,phoneEdit2.getText().toString(), this);
							}
						}
					}
				} else if (relationList.get(1).status.equals("3") && (slotCount2 > 0)) {
					Dialog notice = new Dialog(this);
					notice.show();
					Window main = notice.getWindow();
					main.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					notice.setContentView(R.layout.exitdialog);
					TextView titleview = (TextView) main.findViewById(R.id.exitdialog_text);
					titleview.setText("");

					Button okbt = (Button) main.findViewById(R.id.exitdialog_okbutton);
					okbt.setOnClickListener(new ConfirmSecondItemClickListener(this, notice));

					Button quitbt = (Button) main.findViewById(R.id.exitdialog_canclebutton);
					quitbt.setOnClickListener(new CancelSecondItemClickListener(this, notice));
				}
				break;
			case 3:
				if (relationList.get(2).status.equals("1")) {
					relationList.get(2).status = "2";
					phoneEdit3.setEnabled(true);
					phoneBtn3.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				} else if (relationList.get(2).status.equals("2") && (slotCount3 > 1)) {
					boolean invalid = false;
					invalid = phoneEdit3.getText().toString().equals("") | (phoneEdit3.getText().toString().length() > 20)
							| (phoneEdit3.getText().toString().trim().equals(""));
					if (invalid) {
						clearBoundSlot(Integer.valueOf(3));
						Toast.makeText(this, "电话号码为空！", Toast.LENGTH_SHORT).show();
					} else {
						if (!isValidPhone(phoneEdit3.getText().toString())) {
							showErrorDialog("电话号码不合法");
						} else {
							if (isValidPhone(phoneEdit3.getText().toString())) {
								setRelation(Integer.valueOf(deviceId), relationList.get(2).index,phoneEdit3.getText().toString(), this);
							}
						}
					}
				} else if (relationList.get(2).status.equals("3") && (slotCount3 > 0)) {
					Dialog notice = new Dialog(this);
					notice.show();
					Window main = notice.getWindow();
					main.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					notice.setContentView(R.layout.exitdialog);
					TextView titleview = (TextView) main.findViewById(R.id.exitdialog_text);
					titleview.setText("");

					Button okbt = (Button) main.findViewById(R.id.exitdialog_okbutton);
					okbt.setOnClickListener(new ConfirmThirdItemClickListener(this, notice));

					Button quitbt = (Button) main.findViewById(R.id.exitdialog_canclebutton);
					quitbt.setOnClickListener(new CancelThirdItemClickListener(this, notice));
				}
				break;
			case 4:
				if (relationList.get(3).status.equals("1")) {
					relationList.get(3).status = "2";
					phoneEdit4.setEnabled(true);
					phoneBtn4.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				} else if (relationList.get(3).status.equals("2") && (slotCount4 > 1)) {
					boolean invalid = false;
					invalid = phoneEdit4.getText().toString().equals("") | (phoneEdit4.getText().toString().length() > 20)
							| (phoneEdit4.getText().toString().trim().equals(""));
					if (invalid) {
						clearBoundSlot(Integer.valueOf(4));
						Toast.makeText(this, "电话号码为空！", Toast.LENGTH_SHORT).show();
					} else {
						if (!isValidPhone(phoneEdit4.getText().toString())) {
							showErrorDialog("电话号码不合法");
						} else {
							if (isValidPhone(phoneEdit4.getText().toString())) {
								setRelation(Integer.valueOf(deviceId), relationList.get(3).index,phoneEdit4.getText().toString(), this);
							}
						}
					}
				} else if (relationList.get(3).status.equals("3") && (slotCount4 > 0)) {
					Dialog notice = new Dialog(this);
					notice.show();
					Window main = notice.getWindow();
					main.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					notice.setContentView(R.layout.exitdialog);
					TextView titleview = (TextView) main.findViewById(R.id.exitdialog_text);
					titleview.setText("");

					Button okbt = (Button) main.findViewById(R.id.exitdialog_okbutton);
					okbt.setOnClickListener(new ConfirmFourthItemClickListener(this, notice));

					Button quitbt = (Button) main.findViewById(R.id.exitdialog_canclebutton);
					quitbt.setOnClickListener(new CancelFourthItemClickListener(this, notice));
				}
				break;
			case 5:
				if (relationList.get(4).status.equals("1")) {
					relationList.get(4).status = "2";
					phoneEdit5.setEnabled(true);
					phoneBtn5.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				} else if (relationList.get(4).status.equals("2") && (slotCount5 > 1)) {
					boolean invalid = false;
					invalid = phoneEdit5.getText().toString().equals("") | (phoneEdit5.getText().toString().length() > 20)
							| (phoneEdit5.getText().toString().trim().equals(""));
					if (invalid) {
						clearBoundSlot(Integer.valueOf(5));
						Toast.makeText(this, "电话号码为空！", Toast.LENGTH_SHORT).show();
					} else {
						if (!isValidPhone(phoneEdit5.getText().toString())) {
							showErrorDialog("电话号码不合法");
						} else {
							if (isValidPhone(phoneEdit5.getText().toString())) {
								setRelation(Integer.valueOf(deviceId), relationList.get(4).index,phoneEdit5.getText().toString(), this);
							}
						}
					}
				} else if (relationList.get(4).status.equals("3") && (slotCount5 > 0)) {
					Dialog notice = new Dialog(this);
					notice.show();
					Window main = notice.getWindow();
					main.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					notice.setContentView(R.layout.exitdialog);
					TextView titleview = (TextView) main.findViewById(R.id.exitdialog_text);
					titleview.setText("");

					Button okbt = (Button) main.findViewById(R.id.exitdialog_okbutton);
					okbt.setOnClickListener(new ConfirmFifthItemClickListener(this, notice));

					Button quitbt = (Button) main.findViewById(R.id.exitdialog_canclebutton);
					quitbt.setOnClickListener(new CancelFifthItemClickListener(this, notice));
				}
				break;
			}
		}
	}

	
	/**
	 * Builds the five slot entries from the server reply and then refreshes the views. An empty
	 * array yields five free slots. Otherwise server items are consumed in order: property 3 is
	 * the slot index, 1 the name and 2 the number, and "anyType{}" means empty. Entries are
	 * appended, so the list must be empty on entry.
	 */
	protected void onRelationLoaded(Object result) {
		SoapObject response =  (SoapObject) result;
		SoapObject relations = (SoapObject) response.getProperty("ReturnObject");
		if (relations.toString().equals("ArrayOfRelation{}")) {
			for (int i = 1; i < 6; i++) {
				relationList.add(new ListItem(this, i, "", "", "1",false));
			}
		} else {
			// Cursor into the server items. With items at slots 2 and 5: slot 1 is free, slot 2
			// matches and consumes its item, slots 3 and 4 are free, and slot 5 matches.
			int num = 0;
			for (int i = 1; i < 6; i++) {
				if (num < relations.getPropertyCount()) {
					SoapObject relation = (SoapObject) relations.getProperty(num);
					String index = relation.getProperty(3).toString();
					String name = relation.getProperty(1).toString();
					String number = relation.getProperty(2).toString();
					if (number.equals("anyType{}"))
						number = "";
					if (name.equals("anyType{}"))
						name = "";
					if (!index.equals("anyType{}")) {
						if (i == Integer.valueOf(index)) {
							// A matching item with an empty number still counts as a free slot;
							// only a non-empty number makes the slot bound.
							if(number.equals("")){
								relationList.add(new ListItem(this, i, number,
										name, "1",false));
								
							}else{
								relationList.add(new ListItem(this, i, number,
										name, "3",false));
								
							}
							num++;
						} else {
							relationList.add(new ListItem(this, i, "", "", "1",false));
						}
					}
				} else {
					relationList.add(new ListItem(this, i, "", "", "1",false));
				}
			}
		}
		refreshSlots();
	}

	/**
	 * matches() requires the whole string to be one or more digits, so an empty string fails.
	 */
	public boolean isValidPhone(String phone) {
		String regex = "\\d+";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Five entries after onRelationLoaded; position k holds slot k + 1 with its number, status and
	 * clicked flag.
	 */
	List<ListItem> relationList;
	private RelativeLayout deviceManageLayout;
	/**
	 * 包含电话管理layout
	 */
	public FrameLayout kidtelManageLayout;
	/**
	 * 家人电话管理显示/隐藏的箭头按钮
	 */
	ImageView pullButton;
	
	/**
	 * Redraws all five slots from relationList and needs five entries. A stored number makes the
	 * slot bound with a red button. With no number, a clicked slot becomes editable, green and
	 * focused, and its editing flag is set. Otherwise the slot is free, gray and disabled.
	 */
	protected void refreshSlots() {
		if (!relationList.get(0).number.equals("")) {
			relationList.get(0).status = "3";
			phoneEdit1.setText(relationList.get(0).number);
			phoneBtn1.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
			phoneEdit1.setBackgroundDrawable(null);
			phoneEdit1.clearFocus();
		} else {
			if (relationList.get(0).clicked) {
				phoneBtn1.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				relationList.get(0).status = "2";
				phoneEdit1.setText("");
				phoneEdit1.requestFocus();
				phoneEdit1.setEnabled(true);
				phoneEdit1.setFocusable(true);
				slotEditing1 = true;
				phoneEdit1.setBackgroundResource(R.drawable.login_changepw_editnormal);
			} else {
				relationList.get(0).status = "1";
				phoneBtn1.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				phoneEdit1.setText("");
				phoneEdit1.setEnabled(false);
				phoneEdit1.clearFocus();
				phoneEdit1.setBackgroundResource(R.drawable.login_changepw_editnormal);
			}
		}
		if (!relationList.get(1).number.equals("")) {
			relationList.get(1).status = "3";
			phoneEdit2.setText(relationList.get(1).number);
			phoneBtn2.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
			phoneEdit2.setBackgroundDrawable(null);
			phoneEdit2.clearFocus();
		} else {
			if (relationList.get(1).clicked) {
				phoneBtn2.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				relationList.get(1).status = "2";
				phoneEdit2.setText("");
				phoneEdit2.requestFocus();
				phoneEdit2.setEnabled(true);
				phoneEdit2.setFocusable(true);
				slotEditing2 = true;
				phoneEdit2.setBackgroundResource(R.drawable.login_changepw_editnormal);
			} else {
				relationList.get(1).status = "1";
				phoneBtn2.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				phoneEdit2.setText("");
				phoneEdit2.setEnabled(false);
				phoneEdit2.clearFocus();
				phoneEdit2.setBackgroundResource(R.drawable.login_changepw_editnormal);
			}
		}
		if (!relationList.get(2).number.equals("")) {
			relationList.get(2).status = "3";
			phoneEdit3.setText(relationList.get(2).number);
			phoneBtn3.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
			phoneEdit3.setBackgroundDrawable(null);
			phoneEdit3.clearFocus();
		} else {
			if (relationList.get(2).clicked) {
				phoneBtn3.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				relationList.get(2).status = "2";
				phoneEdit3.setText("");
				phoneEdit3.requestFocus();
				phoneEdit3.setEnabled(true);
				phoneEdit3.setFocusable(true);
				slotEditing3 = true;
				phoneEdit3.setBackgroundResource(R.drawable.login_changepw_editnormal);
			} else {
				relationList.get(2).status = "1";
				phoneBtn3.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				phoneEdit3.setText("");
				phoneEdit3.setEnabled(false);
				phoneEdit3.clearFocus();
				phoneEdit3.setBackgroundResource(R.drawable.login_changepw_editnormal);
			}
		}
		if (!relationList.get(3).number.equals("")) {
			relationList.get(3).status = "3";
			phoneEdit4.setText(relationList.get(3).number);
			phoneBtn4.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
			phoneEdit4.setBackgroundDrawable(null);
			phoneEdit4.clearFocus();
		} else {
			if (relationList.get(3).clicked) {
				phoneBtn4.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				relationList.get(3).status = "2";
				phoneEdit4.setText("");
				phoneEdit4.requestFocus();
				phoneEdit4.setEnabled(true);
				phoneEdit4.setFocusable(true);
				slotEditing4 = true;
				phoneEdit4.setBackgroundResource(R.drawable.login_changepw_editnormal);
			} else {
				relationList.get(3).status = "1";
				phoneBtn4.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				phoneEdit4.setText("");
				phoneEdit4.setEnabled(false);
				phoneEdit4.clearFocus();
				phoneEdit4.setBackgroundResource(R.drawable.login_changepw_editnormal);
			}
		}
		if (!relationList.get(4).number.equals("")) {
			relationList.get(4).status = "3";
			phoneEdit5.setText(relationList.get(4).number);
			phoneBtn5.setBackgroundResource(R.drawable.devicemag_kidtel_setting_redbtn);
			phoneEdit5.setBackgroundDrawable(null);
			phoneEdit5.clearFocus();
		} else {
			if (relationList.get(4).clicked) {
				phoneBtn5.setBackgroundResource(R.drawable.devicemag_kidtel_setting_greenbtn);
				relationList.get(4).status = "2";
				phoneEdit5.setText("");
				phoneEdit5.requestFocus();
				phoneEdit5.setEnabled(true);
				phoneEdit5.setFocusable(true);
				slotEditing5 = true;
				phoneEdit5.setBackgroundResource(R.drawable.login_changepw_editnormal);
			} else {
				relationList.get(4).status = "1";
				phoneBtn5.setBackgroundResource(R.drawable.devicemag_kidtel_setting_graybtn);
				phoneEdit5.setText("");
				phoneEdit5.setEnabled(false);
				phoneEdit5.clearFocus();
				phoneEdit5.setBackgroundResource(R.drawable.login_changepw_editnormal);
			}
		}
	}

	/**
	 * Starts the relation query; QueryRelationsCallback is given this activity to deliver the
	 * reply.
	 */
	protected void fetchRelations() {
		LoadingTask loadingTask = new LoadingTask(this, "");
		loadingTask.execute(new QueryRelationsRequest(this), new QueryRelationsCallback(this));
	}

	/**
	 * Photo results count only with RESULT_OK. Camera and gallery results are cropped first, and
	 * crop results are posted to avatarHandler. Fence results use result code 1 and update
	 * AppGlobals.fenceList before notifying fenceHandler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == requestCamera) {
				Log.e("进入相机功能", "");
				cropImageSmall(cameraUri);
			} else if (requestCode == requestGallery) {
				Uri uri = data.getData();
				cropImage(uri);
			} else if (requestCode == requestCropAvatar) {
				// A missing cropped bitmap ends handling here, so nothing is posted.
				croppedBitmap = extractBitmap(data);
				if (croppedBitmap == null) {
					return;
				}
				Message message = new Message();
				message.arg1 = 2;
				message.obj = croppedBitmap;
				avatarHandler.sendMessage(message);
			} else if (requestCode == requestCropSmall) {
				croppedBitmap = extractBitmap(data);
				if (croppedBitmap == null) {
					return;
				}
				Message message = new Message();
				message.arg1 = 1;
				message.obj = croppedBitmap;
				avatarHandler.sendMessage(message);
			}
		} else if (resultCode == 1 && requestCode == requestFence) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				DeviceSetting fence = new DeviceSetting();
				fence.setFenceNum(Integer.toString(extras.getInt("fenceId")));
				fence.setLatitude(extras.getString("FrenceLat"));
				fence.setLongitude(extras.getString("FrenceLon"));
				fence.setName(extras.getString("FrenceName"));
				fence.setRadius(extras.getString("FrenceRadius"));
				if (AppGlobals.fenceList == null)
					AppGlobals.fenceList = new ArrayList<DeviceSetting>();
				// Walks backwards so that removing an entry does not shift the ones still to be
				// checked; this drops any earlier entry for the same fence number before the new
				// one is added.
				for (int i = AppGlobals.fenceList.size() - 1; i >= 0; i--)
					if (fence.getFenceNum().equals(((DeviceSetting) AppGlobals.fenceList.get(i)).getFenceNum()))
						AppGlobals.fenceList.remove(i);
				AppGlobals.fenceList.add(fence);
				Message msg = new Message();
				msg.setData(extras);
				// Offsets by 5 so these codes sit above the delete codes 1 to 5; for example,
				// fence 3 becomes what = 8.
				msg.what = 5 + extras.getInt("fenceId");
				fenceHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * A row whose message is empty or still shows the placeholder starts the add flow; otherwise
	 * the stored fence opens for viewing. A delete icon starts the server delete for its slot and
	 * at once sends the slot number to fenceHandler, without waiting for the server's answer.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fenceitemlayout_one:
			if (fenceMessageOne.getText().equals("点击设置电子围栏") || fenceMessageOne.getText().equals("")) {
				addFence(1);
			} else {
				editFence(1);
			}
			break;
		case R.id.fenceitemone_fencedelete:
			Message msg = new Message();
			if (!fenceMessageOne.equals("")) {
				deleteFence(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()), 1);
				msg.what = 1;
				fenceHandler.sendMessage(msg);
			}
			break;
		case R.id.fenceitemlayout_two:
			if (fenceMessageTwo.getText().equals("") || fenceMessageTwo.getText().equals("点击设置电子围栏")) {
				addFence(2);
			} else {
				editFence(2);
			}
			break;
		case R.id.fenceitemtwo_fencedelete:
			Message msg1 = new Message();
			if (!fenceMessageTwo.equals("")) {
				deleteFence(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()), 2);
				msg1.what = 2;
				fenceHandler.sendMessage(msg1);
			}
			break;
		case R.id.fenceitemlayout_three:
			if (fenceMessageThree.getText().equals("") || fenceMessageThree.getText().equals("点击设置电子围栏")) {
				addFence(3);
			} else {
				editFence(3);
			}
			break;
		case R.id.fenceitemthree_fencedelete:
			Message msg2 = new Message();
			if (!fenceMessageThree.equals("")) {
				deleteFence(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()), 3);
				msg2.what = 3;
				fenceHandler.sendMessage(msg2);
			}
			break;
		case R.id.fenceitemlayout_four:
			if (fenceMessageFour.getText().equals("") || fenceMessageFour.getText().equals("点击设置电子围栏")) {
				addFence(4);
			} else {
				editFence(4);
			}
			break;
		case R.id.fenceitemfour_fencedelete:
			Message msg3 = new Message();
			if (!fenceMessageFour.equals("")) {
				deleteFence(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()), 4);
				msg3.what = 4;
				fenceHandler.sendMessage(msg3);
			}
			break;
		case R.id.fenceitemlayout_five:
			if (fenceMessageFive.getText().equals("") || fenceMessageFive.getText().equals("点击设置电子围栏")) {
				addFence(5);
			} else {
				editFence(5);
			}
			break;
		case R.id.fenceitemfive_fencedelete:
			Message msg4 = new Message();
			if (!fenceMessageFive.equals("")) {
				deleteFence(Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()), 5);
				msg4.what = 5;
				fenceHandler.sendMessage(msg4);
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);

		// After the process is recreated, the globals are rebuilt from the saved bundle before
		// anything reads them. The devices list is element 0 of the wrapper that
		// onSaveInstanceState writes, and a new DataManager replaces the lost one.
		if (savedInstanceState != null) {
			DeviceListParcelable wrapper = (DeviceListParcelable) savedInstanceState
					.getParcelable("save_data");
			AppGlobals.devices = (List) wrapper.getItems().get(0);
			AppGlobals.currentUser = savedInstanceState.getString("userName").toString();
			AppGlobals.dataManager = new DataManager(getApplicationContext());
		}

		// Runs before initSettingViews and the listener setup, because it creates relationList and
		// captures deviceId.
		initPhoneViews();

		imageLoader = new HeadPortraitManager(this);

		// Only a non-empty IMEI is looked up; otherwise cursor stays null and the device is
		// treated as having no stored photo row.
		if (OperateDialog.deviceInfo.getImei() != null && !OperateDialog.deviceInfo.getImei().equals(""))
			cursor = AppGlobals.dataManager.dbHelper.queryPhoto(OperateDialog.deviceInfo.getImei());
		if (cursor != null) {
			if (cursor.getCount() > 0)
				hasPhotoRecord = true;
			else
				hasPhotoRecord = false;
			cursor.close();
			cursor = null;
		} else
			hasPhotoRecord = false;
		
		// Views must be bound before the avatar is set on avatarView and before the listener
		// methods below attach to them.
		initSettingViews();
		// 加载新的数据
		avatarBitmap = imageLoader.loadAvatar(
				Integer.parseInt(OperateDialog.deviceInfo.getDeviceType()),
				OperateDialog.deviceInfo.getImei());
		// Rounds the avatar corners with a radius of 5 before display; with no stored avatar the
		// layout's default image stays.
		if (avatarBitmap != null)
			avatarView.setImageBitmap(BitmapUtils.toRoundCorner(avatarBitmap,
					5.0f));
		setAvatarListener();
		setNicknameListeners();
		setLocationListeners();
		setFenceListeners();
		setBackListener();
	}

	

	/**
	 * Recycles every bitmap this screen holds. It also closes the database of the global
	 * AppGlobals.dataManager, logging any failure. relationList is dropped last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		if (pendingBitmap != null) {
			pendingBitmap.recycle();
			pendingBitmap = null;
		}
		if (croppedBitmap != null) {
			croppedBitmap.recycle();
			croppedBitmap = null;
		}
		if (cameraBitmap != null) {
			cameraBitmap.recycle();
			cameraBitmap = null;
		}
		if (photoBitmap != null) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
		if (thumbBitmap != null) {
			thumbBitmap.recycle();
			thumbBitmap = null;
		}
		if (AppGlobals.dataManager != null)
			try {
				AppGlobals.dataManager.dbHelper.database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		if (relationList != null) {
			relationList.clear();
			relationList = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first back event, not to repeats from a held key. Forcing exitOnBack
		// to true means handleBack either asks about unsaved text or finishes.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			exitOnBack = true;
			handleBack();
		}
		return false;
	}

	@Override
	protected void onPause() {
		// Ends the analytics session for this screen; onResume starts it again.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i("setting", "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	/**
	 * Stores the global devices list as the only element of a list, matching the get(0) read in
	 * onCreate, together with the current user name.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i("setting", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		List list = new ArrayList();
		list.add(AppGlobals.devices);
		DeviceListParcelable wrapper = new DeviceListParcelable(list);
		outState.putParcelable("save_data", wrapper);
		outState.putString("userName", AppGlobals.currentUser);
	}

}
