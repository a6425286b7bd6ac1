/*
 * Runs on the main thread after scrolling has stopped and shows or hides the two arrows of a
 * SlideDateView based on the scroll offset.
 */
package com.syvovio.laorenji.views;

import android.view.View;

class ArrowVisibilityUpdater implements Runnable{
    
    final SlideDateView slideView;
    
    ArrowVisibilityUpdater(SlideDateView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void run() {
        int scrollX = slideView.scrollView.getScrollX();
        System.out.println(scrollX);
        // Offset 0 means the strip is at its left end, so the left arrow is hidden.
        if(scrollX == 0){
            
            slideView.leftArrow.setVisibility(View.INVISIBLE);
        }else{
            slideView.leftArrow.setVisibility(View.VISIBLE);
        }
        System.out.println(slideView.scrollView.getWidth());
        System.out.println(slideView.gridList.getWidth());
        // The largest offset is the grid width minus the viewport width: a 500-pixel grid in a
        // 300-pixel scroll view ends at 200. Only an exact match hides the right arrow.
        if(scrollX  == slideView.gridList.getWidth()-slideView.scrollView.getWidth()){
            slideView.rightArrow.setVisibility(View.INVISIBLE);
        }else{
            slideView.rightArrow.setVisibility(View.VISIBLE);
        }
    }

}
