/*
 * A TextView that renders a numeric adapter as visibleItems lines centred on currentItem, and
 * turns taps and drags into steps. setCurrentItem wraps or clamps the index, then redraws through
 * showItems. setAdapter, setVisibleItems and setCyclic also redraw, and showItems does nothing
 * until an adapter is set.
 */
package com.syvovio.laorenji.views.timeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Wheel of numbers: shows the current item in the middle of its visible neighbours. A tap on the
 * upper half or a drag down turns it back, a tap on the lower half or a drag up turns it on.
 */
public class WheelView extends TextView {

    private NumericWheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 3;
    private boolean cyclic = false;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps negative indices as well: with count 10, -1 gives (-1 % 10 + 10) % 10 = 9.
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    /**
     * Text size by AppGlobals.screenType (0: 800x480, 1: 1280x720, 2: 480x320).
     */
    public void setResolutionScreen(byte screenType) {
        setTextSize(screenType == 1 ? 24 : screenType == 2 ? 14 : 18);
    }

    public String getItemText(int index) {
        return adapter.getItem(index);
    }

    private void showItems() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        StringBuilder text = new StringBuilder();
        // Spans visibleItems/2 items on each side of the current one. With 3 visible items and
        // current 0, i runs from -1 to 1. When not cyclic, an out-of-range i leaves an empty line
        // so the current item stays in the middle.
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            int index = cyclic ? (i % count + count) % count : i;
            if (i > currentItem - visibleItems / 2) {
                text.append("\n");
            }
            if (index >= 0 && index < count) {
                text.append(adapter.getItem(index));
            }
        }
        setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The line height is at least 1, so the division below can't divide by zero.
            float lineHeight = Math.max(1, getLineHeight());
            // Counts the drag in text lines, positive when the finger moved up: from y 300 to 240
            // with 30 px lines gives 2 steps forward.
            int steps = Math.round((downY - event.getY()) / lineHeight);
            if (steps == 0) {
                // A move of less than half a line counts as a tap: the upper half steps back one,
                // the lower half steps forward one.
                steps = event.getY() < getHeight() / 2 ? -1 : 1;
            }
            setCurrentItem(currentItem + steps);
        }
        // Returning true for ACTION_DOWN is what makes the matching ACTION_UP arrive here.
        return true;
    }
}
