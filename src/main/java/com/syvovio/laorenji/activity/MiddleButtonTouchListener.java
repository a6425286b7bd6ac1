/*
 * Shows a pressed background on the page's my-location layout while the middle button is held, and
 * removes it on up or cancel.
 */
package com.syvovio.laorenji.activity;

import android.view.MotionEvent;
import android.view.View;

import com.syvovio.laorenji.R;

class MiddleButtonTouchListener implements View.OnTouchListener {

	final HomePage page;
	MiddleButtonTouchListener(HomePage page) {
		this.page=page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			page.myLocationLayout
					.setBackgroundResource(R.drawable.main_midle_button_pressed);
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			page.myLocationLayout.setBackgroundDrawable(null);
		// Returning false lets the view's own click handling still receive the event.
		return false;
	}
}
