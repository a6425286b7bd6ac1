package com.syvovio.laorenji.views.timeview;

/**
 * Numbers from min to max for a WheelView, as two-digit text ("06"), so the chosen values form
 * times such as "2013-08-06 00:00".
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        int value = minValue + index;
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
