package com.syvovio.laorenji.menu;

import android.view.View;

class MapTypeCloseListener implements View.OnClickListener
{
	MapTypeCloseListener(MapType m)
	{
		this.mapTypeActivity = m;
	}

	public void onClick(View v)
	{
		this.mapTypeActivity.finish();
	}

	final MapType mapTypeActivity;
}
