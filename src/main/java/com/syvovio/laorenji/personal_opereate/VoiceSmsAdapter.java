/*
 * Backs the list of stored voice messages for the current user and device. The constructor loads
 * every row once from the local database into data, each row as a map of message and time, and
 * seeds checkedStates with false for each index. getView draws from that snapshot, so database
 * changes show only once data is reloaded. editable shows or hides the checkboxes, allSelected
 * ticks rows as they are drawn, and each checkbox gets a VoiceSmsCheckBoxClickListener bound to
 * its row index.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceSmsAdapter extends BaseAdapter
{
    /**
     * Maps row index to a Boolean checked flag. The caller's map is kept by reference, so both
     * sides see the same flags.
     */
    public Map checkedStates;
    private Context context;
    public Boolean editable;
    public LayoutInflater inflater;
    /**
     * While true, getView writes true into checkedStates for each row it draws.
     */
    public Boolean allSelected;
    public int position;
    public List data;
    List items;
    public CheckBox checkBox;
    CheckStateListener listener;
    
    public VoiceSmsAdapter(final Context context, final Map checkedStates, final Boolean editable) {
        this.allSelected = false;
        this.listener = null;
        this.context = context;
        this.editable = editable;
        this.checkedStates = checkedStates;
        Log.e("\u6267\u884c", "\u6267\u884c\u8fd9\u91cc");
        this.inflater = LayoutInflater.from(context);
        this.data = this.loadData();
        // One entry per row lets getView unbox checkedStates.get(row); a row with no entry would
        // throw a NullPointerException there.
        for (int i = 0; i < this.data.size(); ++i) {
            this.checkedStates.put(i, false);
        }
    }
    
    public List loadData() {
        final List<Map> list = new ArrayList<Map>();
        final Cursor cursor = AppGlobals.dataManager.dbHelper.queryMessages(AppGlobals.currentUser, OperateDialog.deviceInfo.getDeviceId());
        // A null cursor gives an empty list, so getCount returns 0 and nothing is drawn.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final Map map = new HashMap();
                map.put("voicesmsmsgMSg", AppGlobals.dataManager.getMessage(cursor));
                map.put("voicesmsmsgTime", AppGlobals.dataManager.getTime(cursor));
                list.add(map);
            }
            Log.e("\u6267\u884cgetdata", "");
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return list;
        }
        return list;
    }
    
    public void setCheckStateListener(final CheckStateListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return this.data.size();
    }
    
    @Override
    public Object getItem(final int position) {
        return null;
    }
    
    @Override
    public long getItemId(final int position) {
        return 0L;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        this.position = position;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.voicemsgstyleitem, null);
        }
        this.items = new ArrayList();
        // Rows are ticked only when drawn, so with allSelected on, rows not yet scrolled into view
        // keep their old flag.
        if (this.allSelected) {
            this.checkedStates.put(position, true);
        }
        final Integer row = position;
        final TextView messageText = (TextView)convertView.findViewById(R.id.voicesmsstyledisplaysingle);
        final TextView timeText = (TextView)convertView.findViewById(R.id.voicesmsitemdate);
        this.checkBox = (CheckBox)convertView.findViewById(R.id.voicesmscentercheckbox);
        this.checkBox.setChecked((Boolean)this.checkedStates.get(row));
        if (this.editable) {
            // Hidden checkboxes are View.GONE, so they take no space.
            this.checkBox.setVisibility(View.VISIBLE);
        }
        else {
            this.checkBox.setVisibility(View.GONE);
        }
        final Map map = (Map)this.data.get(position);
        messageText.setText((String)map.get("voicesmsmsgMSg"));
        timeText.setText((String)map.get("voicesmsmsgTime"));
        // A fresh listener with this row's index is set on every draw, so a recycled checkbox
        // reports the row it now shows.
        this.checkBox.setOnClickListener(new VoiceSmsCheckBoxClickListener(this, row));
        Log.e("getview", String.valueOf(row) + "\u4fe1\u606f\uff1a" + messageText.getText().toString() + " \u72b6\u6001\uff1a" + this.checkedStates.get(row));
        return convertView;
    }
}
