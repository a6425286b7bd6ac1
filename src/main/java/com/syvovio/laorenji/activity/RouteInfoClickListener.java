/*
 * Click listener that RouteInfoOverlay attaches to the device info popup, keeping that overlay.
 */
package com.syvovio.laorenji.activity;

import android.view.View;

class RouteInfoClickListener implements View.OnClickListener {

	final RouteInfoOverlay overlay;

	RouteInfoClickListener(RouteInfoOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v) {

	}

}
