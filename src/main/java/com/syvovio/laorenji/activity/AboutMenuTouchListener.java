package com.syvovio.laorenji.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.syvovio.laorenji.R;

//关于菜单触摸事件，切换按下背景并交给手势检测
	class AboutMenuTouchListener implements View.OnTouchListener {

		final HomePage page;
		AboutMenuTouchListener(HomePage page) {
			this.page=page;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// highlightShown and backgroundLayout live on the page and are shared by all menu
			// listeners. Down records this layout, so up, move or outside clears whichever
			// highlight is set, and any move drops it.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!page.highlightShown) {
					page.highlightShown = true;
					page.backgroundLayout = page.aboutLayout;
					Log.i("zm", page.backgroundLayout + "按下");
					page.aboutLayout
							.setBackgroundResource(R.drawable.main_menu_pressed);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (page.highlightShown) {
					page.backgroundLayout.setBackgroundDrawable(null);
					page.highlightShown = false;
					Log.i("zm", page.backgroundLayout + "抬起");
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (page.highlightShown) {
					page.backgroundLayout.setBackgroundDrawable(null);
					page.highlightShown = false;
					Log.i("zm", page.backgroundLayout + "移动");
				}
			} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				if (page.highlightShown) {
					page.backgroundLayout.setBackgroundDrawable(null);
					page.highlightShown = false;
					Log.i("zm", page.backgroundLayout + "outside");
				}
			}
			// Every event goes to the page's gesture detector. Its result is ignored and false is
			// returned, so the view keeps its own handling.
			if (page.gestureDetector.onTouchEvent(event)) {
			}
			return false;
		}
	}
