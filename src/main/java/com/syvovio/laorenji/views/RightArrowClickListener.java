/*
 * Scrolls the date strip one step right when tapped. It then starts polling for the scroll to stop
 * so the arrows can be updated.
 */
package com.syvovio.laorenji.views;

import android.view.View;

class RightArrowClickListener implements View.OnClickListener{
    
    final SlideDateView slideView;

    RightArrowClickListener(SlideDateView slideView) {
        this.slideView = slideView;
    }
    
    @Override
    public void onClick(View v) {
        slideView.scrollView.arrowScroll(View.FOCUS_RIGHT);
        slideView.scheduleScrollCheck();
    }

}
