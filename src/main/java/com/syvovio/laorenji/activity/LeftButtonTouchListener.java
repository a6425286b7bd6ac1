/*
 * Shows a pressed background on the page's compass layout while the left button is held, and
 * clears it on up or cancel.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.syvovio.laorenji.R;

class LeftButtonTouchListener implements View.OnTouchListener {

	final HomePage page;
	LeftButtonTouchListener(HomePage page) {
		this.page=page;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("zhubo", "event:" + event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			page.compassLayout
					.setBackgroundResource(R.drawable.main_left_button_pressed);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			page.compassLayout.setBackgroundDrawable(null);
		}

		// Returning false keeps the view's click handling working. Move events leave the
		// background unchanged.
		return false;
	}
}
