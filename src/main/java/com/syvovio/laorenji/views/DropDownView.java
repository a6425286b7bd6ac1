/*
 * Shows the current radius label with an arrow and opens a popup list of fixed radius choices when
 * tapped. Choosing a row puts its label in the text, closes the popup and passes the parsed number
 * to the DistanceSelectedListener. The popup's adapter and row listeners all read this view's
 * fields directly.
 */
package com.syvovio.laorenji.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvovio.laorenji.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownView extends LinearLayout{
    
    TextView textView;
    ImageView arrowImage;
    LayoutInflater inflater;
            
    Context context;
    
    /**
     * DropDownClickListener checks this before showing the popup.
     */
    boolean touchable = true;
    PopupWindow popup;
    
    LinearLayout container;
    
    /**
     * Must be set before any radius is chosen, because RadiusItemClickListener calls it without a
     * null check.
     */
    DistanceSelectedListener itemSelectedListener;



    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        
        initView();
        initPopup();
    }

    private void initView() {
        // When inflate is given this view as its root, it attaches the layout and returns this
        // view. So container is this DropDownView, and the click listener covers all of it.
        container = (LinearLayout)inflater.inflate(R.layout.drop_down_view, this);
        textView = (TextView) container.findViewById(R.id.text);
        arrowImage = (ImageView) container.findViewById(R.id.image);
        container.setOnClickListener(new DropDownClickListener(this));
    }
    
    private void initPopup(){

        ListView listView = new ListView(context);
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        // Each label is a number, a space, then a unit, and parseRadius depends on that shape.
        List<String> items = new ArrayList<String>();
        items.add("100 m");
        items.add("200 m");
        items.add("500 m");
        items.add("1000 m");
        DropDownAdapter adapter = new DropDownAdapter(this, context,items);
        listView.setAdapter(adapter);
        // The last argument makes the popup focusable. Together with setOutsideTouchable and a
        // background drawable, this lets a touch outside the popup close it.
        popup = new PopupWindow(listView, 138, LayoutParams.WRAP_CONTENT,true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(-1);
        popup.setBackgroundDrawable(new BitmapDrawable()); 
    }
    
    /**
     * Reads the number before the first space, so "500 m" gives 500.0. A null item gives 0. A
     * label with no space makes indexOf return -1, and then substring throws.
     */
    public float parseRadius(String item) {
        if(item != null){
            int indexTo = item.indexOf(" ");
            return Float.parseFloat(item.substring(0, indexTo));
        }
        
        return 0.0f;
    }
    
    public boolean isPopupShowing(){
        return popup.isShowing();
    }
    
    public void dismissPopup(){
        if(popup != null)
            popup.dismiss();
    }

    
    /**
     * Returns whatever label is shown, including the layout's initial text before any choice is
     * made.
     */
    public String getTextRadius() {
        return textView.getText().toString();
    }

    
    public void setOnItemClickListener(DistanceSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

}
