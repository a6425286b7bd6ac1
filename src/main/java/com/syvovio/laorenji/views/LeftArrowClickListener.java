/*
 * Scrolls the date strip one step left when tapped. It then starts polling for the scroll to stop
 * so the arrows can be updated.
 */
package com.syvovio.laorenji.views;

import android.view.View;

class LeftArrowClickListener implements View.OnClickListener{
    
    final SlideDateView slideView;
    
    LeftArrowClickListener(SlideDateView slideView){
        this.slideView = slideView;
    }

    @Override
    public void onClick(View v) {
        slideView.scrollView.arrowScroll(View.FOCUS_LEFT);
        slideView.scheduleScrollCheck();
    }

}
