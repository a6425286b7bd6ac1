/*
 * Lists the radius labels in a DropDownView's popup, one text row per item. Each row gets a
 * RadiusItemClickListener bound to its position, so a tap updates the owner. Rows are looked up by
 * position in the list passed to the constructor.
 */
package com.syvovio.laorenji.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.laorenji.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownAdapter extends BaseAdapter{
    
    final DropDownView owner;
    
    List<String> items = new ArrayList<String>();
    private Context context = null;
    
    public DropDownAdapter(DropDownView owner,Context context,  List<String> items) {
        super();
        this.owner = owner;
        this.context = context;
        // The caller's list replaces the initial empty one.
        this.items = items;
        
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
       // Returns the label string itself, while getItemId returns the position.
       return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.radius_list_item, null);
        }
        
        TextView item = (TextView)convertView.findViewById(R.id.item_text);
        item.setText(items.get(position));
        // A new listener is set on every call, so a recycled row reports the position of the label
        // it now shows.
        convertView.setOnClickListener(new RadiusItemClickListener(this, position));
        
        return convertView;
    }

}
