/*
 * Splash screen shown at start. onCreate makes the window full-screen, starts an UpdateChecker,
 * registers a receiver for download_msg broadcasts, and starts the position service by its action,
 * limited to this package. A first-run flag is read from shared preferences, a result for request
 * code 1 moves on to Login, and Umeng analytics is told of each pause and resume.
 */
package com.syvovio.laorenji.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.login.Login;
import com.syvovio.laorenji.b.UpdateChecker;
import com.umeng.analytics.MobclickAgent;

public class WelcomActivity extends Activity {
	private ImageView welcomeImage;
	private DownloadMsgReceiver downloadReceiver;
	/**
	 * While true, the back key stops the welcome image animation.
	 */
	private boolean canClearAnimation = true;
	/**
	 * These name the preferences file and key that isFirstTime reads.
	 */
	public static String firstTimePrefsName = "save_login_time";
	public static String firstTimeKey = "is_fist_time";
	/**
	 * Set by isFirstTime, and null until it has run.
	 */
	SharedPreferences prefs;
	
	private void registerDownloadReceiver() {
		downloadReceiver = new DownloadMsgReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("download_msg");
		registerReceiver(downloadReceiver, intentFilter);
	}
	
	/**
	 * The dialog ignores back and outside taps, so only the OK button, through ExitDialogListener,
	 * closes it.
	 */
	final void showNetworkError() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("没检测到网络连接，请退出检查网络连接，重试")
		.setCancelable(false)
		.setPositiveButton("确定", new ExitDialogListener(this));
		dialogBuilder.show();
	}
	
	/**
	 * Reads from the preferences file named by firstTimePrefsName. A missing entry counts as first time
	 * (true).
	 */
	final boolean isFirstTime(){
		prefs=getSharedPreferences(firstTimePrefsName,MODE_PRIVATE);
		return prefs.getBoolean(firstTimeKey, true);
	}
	
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("zhubo", "requestCode:"+requestCode);
		// Only request code 1 leads to Login, and this activity finishes so back does not return
		// to the splash.
		if(requestCode==1){
			Intent intent = new Intent(this,Login.class);
			startActivity(intent);
    		finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.welcom);
		new UpdateChecker(this);
		registerDownloadReceiver();
		welcomeImage = (ImageView) findViewById(R.id.welcome_image);
		MobclickAgent.setDebugMode( true );
		Intent serviceIntent = new Intent("com.syvovio.jujia_position.myPositionServer");
		// setPackage makes the implicit service intent explicit to this app, which startService
		// requires on newer Android versions.
		serviceIntent.setPackage(getPackageName());
		startService(serviceIntent);
	}

	@Override
	protected void onDestroy() {
		// The guard avoids unregisterReceiver on a receiver that was never registered, which
		// throws.
		if (downloadReceiver != null)
			unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && canClearAnimation)
			welcomeImage.clearAnimation();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
