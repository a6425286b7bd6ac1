/*
 * Shows a pressed background on the page's refresh layout while the right button is held, and
 * removes it on up or cancel.
 */
package com.syvovio.laorenji.activity;

import android.view.MotionEvent;
import android.view.View;

import com.syvovio.laorenji.R;

class RightButtonTouchListener implements View.OnTouchListener {

	final HomePage page;
	RightButtonTouchListener(HomePage page) {
		this.page=page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			page.refreshLayout
					.setBackgroundResource(R.drawable.main_right_button_pressed);
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			page.refreshLayout.setBackgroundDrawable(null);
		// Returning false leaves the touch unconsumed, so click handling on the view still runs.
		return false;
	}
}
