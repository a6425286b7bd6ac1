/*
 * Dialog-style screen that reads and sets an on/off state for the device in
 * OperateDialog.deviceInfo. onCreate binds the views, then checkNetworkAndQuery stores the device
 * id in the deviceId field and queries the current state. The query goes through a LoadingTask
 * with GarrisonStatusTask and GarrisonStatusCallback, but only when Wi-Fi or mobile data is up.
 * Click listeners are attached after the query starts. sendSwitchState posts a new state through
 * GarrisonSetTask and GarrisonSetCallback, using the deviceId field.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.service.LoadingTask;
import com.umeng.analytics.MobclickAgent;

public class GarrisonSwitch extends Activity {

	private Button exitButton;
	LinearLayout exitLayout;
	ImageButton onButton;
	ImageButton offButton;
	TextView stateText;
	String deviceId;
	int switchState;
	int pendingAction=0;

	private void checkNetworkAndQuery() {
		deviceId = OperateDialog.deviceInfo.getDeviceId();
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo(TYPE_MOBILE) returns null on devices without mobile data, hence the null
		// check before asking about the connection.
		boolean mobileConnected = mobile != null && mobile.isConnectedOrConnecting();
		// Both flags are already computed, so the non-short-circuit | gives the same result as ||.
		if (wifiConnected | mobileConnected) {
			querySwitchState(deviceId);
		} else {
			Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
		}
	}

	private void querySwitchState(String deviceId) {
		// The device id must be a decimal integer string, or parseInt throws
		// NumberFormatException.
		int id = Integer.parseInt(deviceId);
		new LoadingTask(this,"").execute(new GarrisonStatusTask(this,id), new GarrisonStatusCallback(this));
	}

	final void sendSwitchState(String deviceId,int state) {
		// The id comes from the deviceId field set in checkNetworkAndQuery, so that must have run
		// first; the deviceId argument does not affect the request.
		int id = Integer.parseInt(this.deviceId);
		new LoadingTask(this,"").execute(new GarrisonSetTask(this,id, state), new GarrisonSetCallback(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.garrison_switch_dialog);

		exitButton = ((Button) findViewById(R.id.garrison_switch_exit_buttonid));

		onButton = ((ImageButton) findViewById(R.id.garrison_switch_on_id));

		offButton = ((ImageButton) findViewById(R.id.garrison_switch_off_id));

		exitLayout = ((LinearLayout) findViewById(R.id.garrison_switch_exit_linearid));

		stateText = ((TextView) findViewById(R.id.garrison_switch_dialog_state_id));
		
		
		// The state query starts before the listeners are attached; each listener receives this
		// activity.
		checkNetworkAndQuery();
		onButton.setOnClickListener(new EnableGarrisonClickListener(this));
		offButton.setOnClickListener(new DisableGarrisonClickListener(this));
		exitLayout.setOnClickListener(new GarrisonExitLayoutClickListener(this));
		exitButton.setOnClickListener(new CloseGarrisonClickListener(this));
	}

	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		//如果是按下的返回键并且没有重复
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
		{
			GarrisonSwitch.this.finish();
		}
		return false;
	}

	protected void onPause()
	{
		MobclickAgent.onPause(this);
		super.onPause();
	}

	protected void onResume()
	{
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
