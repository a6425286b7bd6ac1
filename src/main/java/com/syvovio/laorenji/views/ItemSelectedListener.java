/*
 * Callback for a tapped date cell. It receives the cell's date text and the sub text at the same
 * position.
 */
package com.syvovio.laorenji.views;

public interface ItemSelectedListener {
    
    void onItemSelected(String date,String subDate);
}
