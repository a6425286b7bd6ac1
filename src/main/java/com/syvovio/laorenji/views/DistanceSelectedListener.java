/*
 * Callback that receives the radius picked in a DropDownView as a number.
 */
package com.syvovio.laorenji.views;

public interface DistanceSelectedListener {
    
    void onDistanceSelected(float distance);
}
