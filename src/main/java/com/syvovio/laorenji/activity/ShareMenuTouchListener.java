/*
 * Touch handler for the share menu entry. ACTION_DOWN takes the shared highlightShown flag if it
 * is free, points backgroundLayout at shareLayout and paints the pressed drawable. UP, CANCEL and
 * MOVE clear the view held in backgroundLayout.
 */
package com.syvovio.laorenji.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.syvovio.laorenji.R;

/**
 * Same pressed-highlight scheme as ExitMenuTouchListener, applied to the share entry. It has no
 * OUTSIDE branch and does not feed the gesture detector.
 */
class ShareMenuTouchListener implements View.OnTouchListener {
    final HomePage page;

    ShareMenuTouchListener(HomePage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This is skipped while another entry holds the highlight, so at most one view shows
            // it.
            if (!page.highlightShown) {
                page.highlightShown = true;
                page.backgroundLayout = page.shareLayout;
                Log.i("zm", page.backgroundLayout + "按下");
                page.shareLayout.setBackgroundResource(R.drawable.main_menu_pressed);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (page.highlightShown) {
                // Clearing goes through backgroundLayout so whichever view holds the highlight is
                // reset.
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
        }
        // Returning false lets the view's own click handling run after the highlight update.
        return false;
    }
}
