/*
 * Reads the current display's pixel width and height from the context's resources. Both stay 0
 * until loadMetrics is called, and any Context works, not only an Activity.
 */
package com.syvovio.laorenji.application;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
	private Context context;
	public int width = 0;
	public int height = 0;
    
    public ScreenMetrics(Context context){
    	this.context = context;
    }
    
    public void loadMetrics() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }
}
