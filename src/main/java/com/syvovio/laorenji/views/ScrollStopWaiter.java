/*
 * Runs on the view's scroll thread and waits until the scroll offset stays the same across one 50
 * ms sleep. It then lets onScrollStopped update the arrows on the main thread.
 */
package com.syvovio.laorenji.views;

class ScrollStopWaiter implements Runnable{
    
    final SlideDateView slideView;
    
    ScrollStopWaiter(SlideDateView slideView){
        this.slideView = slideView;
    }
    
    int lastScrollX;
    
    @Override
    public void run() {
        
        System.out.println("lastScrollX"+lastScrollX);
        
        // Reads the offset, sleeps, then reads it again. During a fling the loop continues until
        // two readings match. An interrupt is only printed, and the loop goes on.
        for(;;){
            lastScrollX = slideView.scrollView.getScrollX();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println(slideView.scrollView.getScrollX() == lastScrollX);
            if(slideView.scrollView.getScrollX() == lastScrollX){
                break;
            }
        }
        slideView.onScrollStopped();
    }
    
}
