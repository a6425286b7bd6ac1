/*
 * Feeds the global alarm list into a ListView. The constructor copies AppGlobals.alarmList once
 * into a list of maps keyed "AlarmMessage" and "AlarmTime", and getView binds those two entries to
 * the two text views of each row. Because the copy is taken once, later changes to the global list
 * show only after items is rebuilt with loadItems and the adapter is notified.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AlarmInfo;
import com.syvovio.laorenji.application.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 告警信息列表的适配器
 */
public class AlarmInfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Rows as Map objects; getCount, getItem and getView all read this list, so replacing it needs
	 * a notifyDataSetChanged call before the list redraws.
	 */
	public List items;

	public AlarmInfoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = loadItems();
	}

	@SuppressWarnings("null")
	public List loadItems() {
		List list = new ArrayList();
		// With no global alarm list the method returns an empty list rather than null, so getCount
		// yields 0 and the list shows no rows.
		if (AppGlobals.alarmList != null) {
			for (AlarmInfo alarmInfo : (List<AlarmInfo>) AppGlobals.alarmList) {

				Map map = new HashMap();
				map.put("AlarmMessage", alarmInfo.getAlarmInfo());
				map.put("AlarmTime", alarmInfo.getAlarmDate());
				list.add(map);
			}

			return list;
		} else
			return list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not a particular alarm, and
		// shifts when the list is reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// A recycled row is reused when the ListView offers one, so only the first visible rows
		// are inflated.
		if (convertView == null) {
			v = inflater.inflate(R.layout.alarm_infoitem, null);
		} else {
			v = convertView;
		}
		TextView alarmMessage = (TextView) v.findViewById(R.id.alarmInfodisplaysingle);
		TextView alarmDate = (TextView) v.findViewById(R.id.alarmInfodate);
		Map map = (Map) items.get(position);
		alarmMessage.setText((String) map.get("AlarmMessage"));
		alarmDate.setText((String) map.get("AlarmTime"));
		return v;
	}

}
