/*
 * Starts the stop-polling task each time a finger lifts from the scroll view.
 */
package com.syvovio.laorenji.views;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener{
    
    final SlideDateView slideView;
    
    ScrollTouchListener(SlideDateView slideView){
        this.slideView = slideView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP){
            slideView.scheduleScrollCheck();
        }
        // Returning false leaves the touch to the scroll view, so normal dragging and flinging
        // still work.
        return false;
    }

}
