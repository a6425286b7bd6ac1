/*
 * Logs which map type was picked in the map-type radio group. A cleared selection (NO_ID) logs an
 * empty error line. Otherwise the checked button is looked up by id in the MapType activity and
 * its label is compared with fixed strings, and a match writes a tag to the error log. Nothing
 * else is changed.
 */
package com.syvovio.laorenji.menu;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class MapTypeCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	MapTypeCheckedListener(MapType mapType)
	{
		this.mapTypeActivity = mapType;
	}

	public void onCheckedChanged(RadioGroup group, int checkId)
	{
		RadioButton button;
		if (checkId == View.NO_ID)
		{
			Log.e("", "");
		} else if ((button = (RadioButton) this.mapTypeActivity
				.findViewById(checkId)) != null)
		{
			if (button.getText().equals(""))
			{
				Log.e("", "google");
			} else if (button.getText().equals("谷歌卫星地图"))
			{
				Log.e("", "");
			} else if (button.getText().equals(""))
			{
				Log.e("", "baidu");
			}
		}
	}

	final MapType mapTypeActivity;
}
