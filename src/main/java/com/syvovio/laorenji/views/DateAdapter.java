/*
 * Builds one grid cell for each entry of the owning SlideDateView's dates array. The cell at
 * selectedIndex gets the chosen image, and every cell gets a click listener that carries its
 * position. The adapter reads the dates straight from the view, so new data appears only after
 * setData calls notifyDataSetChanged.
 */
package com.syvovio.laorenji.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.laorenji.R;

public class DateAdapter extends BaseAdapter {

		private Context context;

		/**
		 * Position of the highlighted cell. DateItemClickListener and setDefaultChooseItem change
		 * it, then call notifyDataSetChanged to redraw.
		 */
		public int selectedIndex = 0;
		
		LayoutInflater inflater;

		final SlideDateView slideView;

		int columnCount;

		public DateAdapter(SlideDateView slideView, Context context, int columnCount) {
			this.slideView = slideView;
			this.context = context;
			this.columnCount = columnCount;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			Log.i("zhubo", "count:" + slideView.dates.length);
			// The view starts with an empty dates array, which gives an empty grid until setData
			// is called.
			return slideView.dates.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.date_list_item, null);
			}
			
			ImageView itemImage = (ImageView) convertView.findViewById(R.id.item_image);
			TextView itemText = (TextView) convertView.findViewById(R.id.item_text);
			
			itemText.setText(slideView.dates[position]);
			// Every cell gets one of the two images, so a recycled cell never keeps an old
			// highlight.
			if(selectedIndex == position){
				itemImage.setImageResource(R.drawable.data_view_item_choose);
			}else{
				itemImage.setImageResource(R.drawable.data_view_item);
			}
			
			itemText.setFocusable(true);
			itemText.setClickable(true);
			// A new listener is set on every call, so a recycled cell reports its current
			// position. Only the text reacts to taps, not the whole cell.
			itemText.setOnClickListener(new DateItemClickListener(this,position));
			
			return convertView;
		}

}
