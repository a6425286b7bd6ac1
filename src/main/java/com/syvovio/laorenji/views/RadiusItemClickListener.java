/*
 * Applies a chosen radius row. It shows the row's label in the owner and closes the popup. It then
 * reports the parsed number, such as 200.0 for "200 m", to the owner's DistanceSelectedListener.
 */
package com.syvovio.laorenji.views;

import android.view.View;

class RadiusItemClickListener implements View.OnClickListener{
    
    final DropDownAdapter adapter;
    int position;

    RadiusItemClickListener(DropDownAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        adapter.owner.textView.setText(adapter.items.get(position));
        adapter.owner.popup.dismiss();
        float radius = adapter.owner.parseRadius(adapter.items.get(position));
        adapter.owner.itemSelectedListener.onDistanceSelected(radius);
    }

}
