/*
 * Gesture listener for HomePage that ignores every gesture. Each boolean callback returns false,
 * so no event is reported as consumed, and the two void callbacks do nothing at all.
 */
package com.syvovio.laorenji.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class EmptyGestureListener implements GestureDetector.OnGestureListener {
    final HomePage page;

    EmptyGestureListener(HomePage page) {
        this.page = page;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
