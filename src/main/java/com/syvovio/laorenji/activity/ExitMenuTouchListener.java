/*
 * Touch handler for the exit menu entry. On ACTION_DOWN it takes the shared highlight flag,
 * records exitLayout as backgroundLayout and paints the pressed drawable. UP, CANCEL, MOVE and
 * OUTSIDE clear whatever view backgroundLayout holds, and every event is then passed on to
 * page.gestureDetector.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.syvovio.laorenji.R;

/**
 * Highlights the exit entry while it is pressed. highlightShown on the page is shared with the
 * other menu entries and the gesture listener, so only one view holds the highlight at a time.
 */
class ExitMenuTouchListener implements View.OnTouchListener {
    final HomePage page;

    ExitMenuTouchListener(HomePage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // If another entry already holds the highlight, the down event paints nothing, so a
            // second view is never lit.
            if (!page.highlightShown) {
                page.highlightShown = true;
                page.backgroundLayout = page.exitLayout;
                Log.i("zm", page.backgroundLayout + "按下");
                page.exitLayout.setBackgroundResource(R.drawable.main_menu_pressed);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (page.highlightShown) {
                // Clearing goes through backgroundLayout rather than exitLayout, so the view that
                // really holds the highlight is reset.
                page.backgroundLayout.setBackgroundDrawable(null);
                page.highlightShown = false;
                Log.i("zm", page.backgroundLayout + "抬起");
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Any move drops the highlight, even a small one inside the entry.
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
        // The detector's return value is ignored.
        if (page.gestureDetector.onTouchEvent(event)) {
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
