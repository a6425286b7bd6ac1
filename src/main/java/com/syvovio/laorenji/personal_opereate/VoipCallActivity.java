/*
 * Call screen that places a VoIP call to the telephone number of OperateDialog.deviceInfo.
 * onCreate builds the views, creates CallEventHandler and starts CallStartThread. initSdk creates
 * the SDK with callListener, logs in with the current user and voipPassword, and posts 0x20 on
 * success or 0x21 on failure to callHandler; startCall dials or closes the screen. While resumed,
 * a receiver listens for callReturnAction broadcasts. Clicks toggle mute and speaker or hang up;
 * Back also hangs up.
 */
package com.syvovio.laorenji.personal_opereate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.bridarel.voipsdk.sdkAbout;
import com.bridarel.voipsdk.sdkCore;
import com.umeng.analytics.MobclickAgent;

public class VoipCallActivity extends Activity implements View.OnClickListener {

	CallStateListener callListener;

	// 主叫时候的对方信息
	private ImageView photoImage;
	TextView statusText;// 显示通话状态
	private TextView nameText;// 显示名字
	private TextView addressText;
	// g关闭输出(免提)
	private Button handsFreeButton;
	// 挂断电话
	private Button hangUpButton;
	private Button voiceButton;
	private LinearLayout hangUpLayout;
	private HeadPortraitManager headPortraits;
	/**
	 * These "true"/"false" strings only pick the button images; micMuted is the boolean sent to
	 * the SDK.
	 */
	private String voiceState = "false";
	private String handsFreeState = "false";
	private boolean micMuted = false;
	/**
	 * Broadcast action and extra key for SDK call results; onResume registers callReturnReceiver
	 * for this action.
	 */
	static String callReturnAction = "CH_SDK_CALL_RETURN_ACTION";
	static String callCodeExtra = "CH_SDK_CODE";
	CallEventHandler callHandler = null;

	private void initViews() {

		// 设置头像信息
		photoImage = (ImageView) findViewById(R.id.voip_callnet_photo);
		photoImage.setImageBitmap(headPortraits.loadPhotoFile(OperateDialog.deviceInfo.getImei()));
		// 显示状态
		statusText = (TextView) findViewById(R.id.voip_callnet_statetext);
		statusText.setText("");

		// 设置名称
		nameText = (TextView) findViewById(R.id.voip_callnet_nicknametext);
		nameText.setText(OperateDialog.deviceInfo.getNickName());
		// 地址
		addressText = (TextView) findViewById(R.id.voip_callnet_displayaddress);
		addressText.setVisibility(View.GONE);

		// 静音控制
		voiceButton = (Button) findViewById(R.id.voip_callnet_voicebutton);
		voiceButton.setOnClickListener(this);

		// g关闭输出(免提)
		handsFreeButton = (Button) findViewById(R.id.voip_callnet_handsfreebutton);
		handsFreeButton.setOnClickListener(this);
		// 挂断电话
		hangUpButton = (Button) findViewById(R.id.voip_callnet_hangdownbutton);
		hangUpButton.setOnClickListener(this);

		hangUpLayout = (LinearLayout) findViewById(R.id.voip_callnet_hangdownlayout);
		hangUpLayout.setOnClickListener(this);
	}

	final void startCall() {
		// An empty telephone number ends the screen with a toast before any dial attempt.
		if (!(OperateDialog.deviceInfo.getTelephone().equals(""))) {

			Boolean ok = sdkCore.callOut(OperateDialog.deviceInfo.getTelephone());
			// A false result from callOut shows a toast and finishes; the next check updates the
			// status text only on success.
			if (ok.booleanValue() != true) {
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				finish();
			}
			if (ok) {
				statusText.setText("");
			}

		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}

	// 开启扬声器
	public void enableSpeaker() {
		try {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Call mode is set and the current voice-call volume saved before switching, so
			// disableSpeaker can put that volume back.
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			// 设置成外放
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			// If the speaker is already on, neither speaker nor volume changes; otherwise the
			// voice-call volume goes to its maximum.
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
						AudioManager.STREAM_VOICE_CALL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关闭扬声
	int savedVolume = 0;

	public void disableSpeaker() {
		try {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				// Volume is restored only while the speaker is on, so a second call leaves the
				// volume alone.
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
							savedVolume,
							AudioManager.STREAM_VOICE_CALL);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public Boolean initSdk() {// 初始化SDK

		String release = Build.VERSION.RELEASE;
		// Only the first three characters of the release string are parsed, so a dotted release
		// keeps its major and minor digits. Above 2.3, StrictMode logs network use on this thread
		// and leaked SQLite objects.
		float currentversion = Float.valueOf(release.substring(0, Math.min(3, release.length())).trim()).floatValue();
		if (currentversion > 2.3) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().build());
		}

		// 登陆呼叫中心账号密码
		String userName = AppGlobals.currentUser;
		String domain = AppGlobals.currentUser;
		String password = AppGlobals.voipPassword;
		boolean ok = sdkCore.sdkCreate(callListener, "", "ch_call");
		Message msg = new Message();
		if (ok) {
			Log.e("test", sdkAbout.getVersion());
			Log.e("test", "account = " + userName);
			Log.e("test", "phone = " + domain);
			// The login passes currentUser both as account and as domain, matching the two log
			// lines above.
			ok = sdkCore.userLogin(userName, password, domain);
			if (ok) {
				// 0x20 and 0x21 are the codes CallEventHandler receives for login success and
				// failure; an SDK creation failure also sends 0x21.
				msg.what = 0x20;// 登陆成功
			} else {
				msg.what = 0x21;
			}

		} else {
			msg.what = 0x21;// SDK创建失败
		}
		callHandler.sendMessage(msg);
		// Returns the login result when the SDK was created, otherwise false.
		return ok;

	}

	// 在创建之前初始化
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置换面
		setContentView(R.layout.voip_callnettelphone);
		// 获取头像
		headPortraits = AppGlobals.headPortraitManager;
		// Created before the thread starts, so anything posting to callHandler from that thread
		// finds it set.
		callHandler = new CallEventHandler(this);
		// 初始化控件
		initViews();

		Thread callThread = new CallStartThread(this);
		callThread.start();

	}

	/**
	 * 按键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sdkCore.hangUp();
			finish();
		}
		// Returning false for every key, Back included, leaves the event unconsumed.
		return false;
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Pairs with the registration in onResume, so broadcasts are handled only while the screen
		// is in the foreground.
		unregisterReceiver(callReturnReceiver);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		IntentFilter filter = new IntentFilter(callReturnAction);
		registerReceiver(callReturnReceiver, filter);
		MobclickAgent.onResume(this);
	}

	BroadcastReceiver callReturnReceiver = new CallStateReceiver(this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 点击静音状态
		case R.id.voip_callnet_voicebutton:
			if (voiceState.equals("false")) {
				voiceButton.setBackgroundResource(R.drawable.callnet_voice_pressed);
				voiceState = "true";
			} else {
				voiceButton.setBackgroundResource(R.drawable.callnet_voice_nomal);
				voiceState = "false";
			}
			// micMuted flips with voiceState, so the button image and the SDK mute state change in
			// step.
			micMuted = !micMuted;
			sdkCore.muteMic(micMuted);
			break;
		// 扬声器是否外放
		case R.id.voip_callnet_handsfreebutton:
			if (handsFreeState.equals("false")) {

				handsFreeButton.setBackgroundResource(R.drawable.callnet_hands_free_pressed);
				handsFreeState = "true";
				// 调用函数开启扬声器
				enableSpeaker();
			} else {
				handsFreeButton.setBackgroundResource(R.drawable.callnet_hands_free_nomal);
				handsFreeState = "false";
				disableSpeaker();

			}
			break;

			// 挂断
		case R.id.voip_callnet_hangdownlayout:
			sdkCore.hangUp();
			finish();
			break;
		case R.id.voip_callnet_hangdownbutton:
			sdkCore.hangUp();
			finish();
			break;

		}

	}
}
