/*
 * Handles a tap on a date cell. It marks the cell as selected and scrolls the strip one step if
 * the cell is clipped. It then reports the position and the cell's date and sub text to the
 * SlideDateView's listeners.
 */
package com.syvovio.laorenji.views;

import android.view.View;

class DateItemClickListener implements View.OnClickListener{
    
    final DateAdapter adapter;
    int position;
    
    DateItemClickListener(DateAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        
        int left = v.getLeft();
        int right = v.getRight();
        System.out.println("left_x"+left );
        System.out.println("right_x"+right);
        System.out.println(adapter.slideView.scrollView.getScrollX());
        // This is the right edge measured from the viewport. With scrollX 100, a width of 300 and
        // a right edge of 450, the value is 350, which is more than 300, so the strip scrolls
        // right.
        if(right-adapter.slideView.scrollView.getScrollX()>adapter.slideView.scrollView.getWidth()){
            adapter.slideView.scrollView.arrowScroll(View.FOCUS_RIGHT);
        }
        // A left edge before the scroll offset means the cell is clipped on the left.
        if(left < adapter.slideView.scrollView.getScrollX()){
            adapter.slideView.scrollView.arrowScroll(View.FOCUS_LEFT);
        }
        
        // The navigation listener is optional. The item listener below has no null check, so
        // setItemClickListener must be called first, and subTexts must be at least as long as
        // dates.
        if(adapter.slideView.navigationListener!=null){
            adapter.slideView.navigationListener.onNavigate(position);
        }
        adapter.slideView.itemClickListener.onItemSelected(adapter.slideView.dates[position],adapter.slideView.subTexts[position]);
        
    }

}
