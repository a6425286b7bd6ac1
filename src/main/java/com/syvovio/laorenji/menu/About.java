/*
 * Shows the About screen without a title bar and wires its back button and web link to their click
 * listeners.
 */
package com.syvovio.laorenji.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.syvovio.laorenji.R;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		findViewById(R.id.about_backbtn).setOnClickListener(new AboutCloseListener(this));
		findViewById(R.id.about_web).setOnClickListener(new AboutWebListener(this));
	}
}
