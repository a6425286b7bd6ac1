/*
 * A seek bar that ignores touches, so its progress changes only from code. The two-argument
 * constructor passes the platform seek bar style, so a bar inflated from XML keeps the normal
 * look.
 */
package com.syvovio.laorenji.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means the bar never handles a touch.
        return false;
    }


}
