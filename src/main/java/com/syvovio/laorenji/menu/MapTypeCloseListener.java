/*
 * Click handler for the map-type screen's close button; it finishes the MapType activity.
 */
package com.syvovio.laorenji.menu;

import android.view.View;

class MapTypeCloseListener implements View.OnClickListener
{
	MapTypeCloseListener(MapType mapType)
	{
		this.mapTypeActivity = mapType;
	}

	public void onClick(View v)
	{
		this.mapTypeActivity.finish();
	}

	final MapType mapTypeActivity;
}
