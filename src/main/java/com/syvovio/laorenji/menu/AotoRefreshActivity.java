/*
 * Screen for choosing an auto-refresh speed, stored in the private preferences file
 * "auto_refresh". onCreate loads the layout and opens the preferences, then builds the views.
 * initViews puts the saved choice into the radio group before attaching the change listener, so
 * restoring the choice does not fire that listener. The back button finishes the screen, the
 * system back key raises a confirm dialog instead, and the save button's listener is attached
 * last. Pause and resume are reported to the analytics agent.
 */
package com.syvovio.laorenji.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.umeng.analytics.MobclickAgent;

public class AotoRefreshActivity extends Activity {
	Button backButton;
	Button saveButton;
	RadioGroup refreshTypeGroup;
	SharedPreferences prefs;
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.maptype_backbtn);
		refreshTypeGroup = (RadioGroup) findViewById(R.id.map_type_selectbtn);
		saveButton = (Button) findViewById(R.id.save_button);
		backButton.setOnClickListener(new AutoRefreshCloseListener(this));
		selectSavedChoice(); 
		refreshTypeGroup.setOnCheckedChangeListener(new AutoRefreshCheckedListener(this));
		
		saveButton.setOnClickListener(new AutoRefreshSaveListener(this));
	}
	
	private void showExitDialog(String message) {
		Dialog dialog = new Dialog(this);
		dialog.show();
		Window window = dialog.getWindow();
		ColorDrawable alphaColor = new ColorDrawable(Color.TRANSPARENT);
		window.setBackgroundDrawable(alphaColor);
		dialog.setContentView(R.layout.exitdialog);
		TextView exitText = (TextView) window.findViewById(R.id.exitdialog_text);
		exitText.setText(message);
		Button okButton = (Button) window.findViewById(R.id.exitdialog_okbutton);
		okButton.setOnClickListener(new AutoRefreshCancelListener(this,dialog));
		Button cancelButton = (Button) window.findViewById(R.id.exitdialog_canclebutton);
		cancelButton.setOnClickListener(new AutoRefreshDismissListener(this,dialog));
	}
		
	/**
	 * Maps the stored "choose" int to a radio button: 0 is slow, 1 is common and 2 is quick. A
	 * missing key defaults to 1, so a first visit shows common refresh checked. Any other value
	 * leaves the group as the layout set it.
	 */
	private void selectSavedChoice(){
		
		int choosePosition = prefs.getInt("choose", 1);
		Log.i("","choosePosito:" + choosePosition);
		if(choosePosition == 0)
		{

			refreshTypeGroup.check(R.id.slow_refresh);
		}
		else if(choosePosition == 1)
		{
			refreshTypeGroup.check(R.id.common_refresh);
		}
		
		else if(choosePosition == 2)
		{
			refreshTypeGroup.check(R.id.quick_refresh);
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog("");
	}
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auto_refresh_select);
		// Must be assigned before initViews runs, because initViews reads prefs through
		// selectSavedChoice.
		prefs = getSharedPreferences("auto_refresh", Context.MODE_PRIVATE);
		initViews();		

	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();		
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
