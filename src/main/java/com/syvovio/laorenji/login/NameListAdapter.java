/*
 * Shows saved login names in a list, one row per entry of the caller's list, each row with a name
 * and a delete icon. Rows are recycled through a view holder and rebound on every getView call,
 * which attaches new click and delete listeners for the current position. Stored entries may carry
 * a second part after ";", and that part is hidden from display. The delete listener reports back
 * through the handler field.
 */
package com.syvovio.laorenji.login;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.laorenji.R;

import java.util.ArrayList;

public class NameListAdapter extends BaseAdapter {

	/**
	 * Raw list of String entries. The constructor replaces it with the caller's list, which the
	 * adapter then reads directly, so changes the caller makes show up here.
	 */
	private ArrayList names = new ArrayList();

	private Activity activity = null;
	/**
	 * NameDeleteListener reads this handler to post delete requests.
	 */
	Handler handler;

	public NameListAdapter(Activity activity, Handler handler, ArrayList names) {
		super();
		this.activity = activity;
		this.handler = handler;
		this.names = names;
	}

	private String getDisplayName(String name) {
		// Examples: "ann;x" shows "ann". "a;b;c" gives three parts and is shown whole. "bob;"
		// splits into one part, because split drops trailing empty strings, so it is shown as
		// "bob;".
		String nameArr[] = name.split(";");
		if (nameArr.length == 2)
			return nameArr[0];
		else
			return name;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {

		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		NameViewHolder holder;

		if (convertView == null) {
			holder = new NameViewHolder();
			// 自定义布局文件
			convertView = LayoutInflater.from(activity).inflate(R.layout.login_nameitem, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_text);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.delImage);
			convertView.setTag(holder);
		} else {
			holder = (NameViewHolder) convertView.getTag();
		}
		holder.nameView.setText(getDisplayName((String) names.get(position)));
		// Listeners are replaced on every bind, because a recycled row may now show a different
		// position.
		holder.nameView.setOnClickListener(new NameClickListener(this, position));
		holder.deleteView.setOnClickListener(new NameDeleteListener(this, position));

		return convertView;
	}
}
