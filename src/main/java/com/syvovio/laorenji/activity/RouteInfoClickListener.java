package com.syvovio.laorenji.activity;

import android.view.View;

/**
 * The click does nothing, but having a listener makes the popup clickable.
 */
class RouteInfoClickListener implements View.OnClickListener {

	final RouteInfoOverlay overlay;

	RouteInfoClickListener(RouteInfoOverlay a) {
		overlay = a;
	}

	@Override
	public void onClick(View arg0) {

	}

}
