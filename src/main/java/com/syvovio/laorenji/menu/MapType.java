/*
 * Shows the map type screen without a title bar. Radio group changes go to MapTypeCheckedListener
 * and the back button goes to MapTypeCloseListener.
 */
package com.syvovio.laorenji.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

import com.syvovio.laorenji.R;

public class MapType extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_type);
		((RadioGroup) findViewById(R.id.map_type_selectbtn)).setOnCheckedChangeListener(new MapTypeCheckedListener(this));
		findViewById(R.id.maptype_backbtn).setOnClickListener(new MapTypeCloseListener(this));
	}
}
