package com.syvovio.laorenji.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Ignores every gesture, and each callback returns false so none are consumed. The page reference
 * is kept but never read here.
 */
class EmptyGestureListener implements GestureDetector.OnGestureListener {
    final HomePage page;

    EmptyGestureListener(HomePage page) {
        this.page = page;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }
}
