/*
 * Gesture listener for HomePage that logs each gesture. On a fling, a scroll or a single tap-up,
 * it clears the menu highlight held in backgroundLayout, using the same highlightShown flag as the
 * menu touch listeners. Every boolean callback returns false, so no gesture is marked as consumed.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class HomeGestureListener implements GestureDetector.OnGestureListener {
    final HomePage page;

    HomeGestureListener(HomePage page) {
        this.page = page;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("zm", page.backgroundLayout + "手势监听按下 " + e.getX() + "," + e.getY());
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("zm", page.backgroundLayout + "滑动");
        // Checking the flag first makes a repeated clear a no-op and keeps the flag in step with
        // the view.
        if (page.highlightShown) {
            page.backgroundLayout.setBackgroundDrawable(null);
            page.highlightShown = false;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press only logs and leaves any highlight in place.
        Log.i("on long pressed", "长按");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("zm", page.backgroundLayout + "滚动 " + distanceX + "," + distanceY);
        if (page.highlightShown) {
            page.backgroundLayout.setBackgroundDrawable(null);
            page.highlightShown = false;
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Show-press only logs and does not touch the highlight.
        Log.i("zm", "点击了触摸屏，但是没有移动和弹起的动作");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("zm", page.backgroundLayout + "轻击触摸屏后，弹起");
        if (page.highlightShown) {
            page.backgroundLayout.setBackgroundDrawable(null);
            page.highlightShown = false;
        }
        return false;
    }
}
