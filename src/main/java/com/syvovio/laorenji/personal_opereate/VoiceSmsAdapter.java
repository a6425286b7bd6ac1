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

/**
 * List adapter for the voice messages of the current user and device. Rows are read from the
 * database once, at construction. Checkbox state lives in the shared checkedStates map, keyed by
 * row index.
 */
public class VoiceSmsAdapter extends BaseAdapter
{
    public Map checkedStates;
    private Context context;
    public Boolean editable;
    public LayoutInflater inflater;
    public Boolean allSelected;
    public int position;
    public List data;
    List items;
    public CheckBox checkBox;
    CheckStateListener listener;
    
    /**
     * The map is shared with the activity and reset here. Every row index 0 to n-1 is set to
     * false, so earlier selections do not survive a rebuild.
     */
    public VoiceSmsAdapter(final Context context, final Map checkedStates, final Boolean editable) {
        this.allSelected = false;
        this.listener = null;
        this.context = context;
        this.editable = editable;
        this.checkedStates = checkedStates;
        Log.e("\u6267\u884c", "\u6267\u884c\u8fd9\u91cc");
        this.inflater = LayoutInflater.from(context);
        this.data = this.loadData();
        for (int i = 0; i < this.data.size(); ++i) {
            this.checkedStates.put(i, false);
        }
    }
    
    /**
     * Each row becomes a map holding message text and time. A null cursor yields an empty list,
     * and a non-null cursor is closed after reading.
     */
    public List loadData() {
        final List<Map> list = new ArrayList<Map>();
        final Cursor cursor = AppGlobals.dbHelper.dbHelper.queryMessages(AppGlobals.currentUser, OperateDialog.deviceInfo.getMacAddress());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final Map map = new HashMap();
                map.put("voicesmsmsgMSg", AppGlobals.dbHelper.getMessage(cursor));
                map.put("voicesmsmsgTime", AppGlobals.dbHelper.getTime2(cursor));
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
        // The count is fixed at load time, so deleted rows disappear only with a new adapter.
        return this.data.size();
    }
    
    @Override
    public Object getItem(final int position) {
        // Rows are identified only by position. getItem always returns null and getItemId always
        // returns 0.
        return null;
    }
    
    @Override
    public long getItemId(final int position) {
        return 0L;
    }
    
    @Override
    public View getView(final int position, View inflate, final ViewGroup viewGroup) {
        // position, items and checkBox hold values from the last row drawn, not from a particular
        // row.
        this.position = position;
        if (inflate == null) {
            inflate = this.inflater.inflate(R.layout.voicemsgstyleitem, null);
        }
        this.items = new ArrayList();
        // While allSelected is set, each drawn row is marked checked in the map. Rows not yet
        // drawn keep their old value.
        if (this.allSelected) {
            this.checkedStates.put(position, true);
        }
        final Integer value = position;
        final TextView textView = (TextView)inflate.findViewById(R.id.voicesmsstyledisplaysingle);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.voicesmsitemdate);
        this.checkBox = (CheckBox)inflate.findViewById(R.id.voicesmscentercheckbox);
        // Unboxing needs an entry for every position, which the constructor provides.
        this.checkBox.setChecked((Boolean)this.checkedStates.get(value));
        if (this.editable) {
            // 0 is View.VISIBLE and 8 is View.GONE, so hidden checkboxes take no space.
            this.checkBox.setVisibility(0);
        }
        else {
            this.checkBox.setVisibility(8);
        }
        final Map map = (Map)this.data.get(position);
        textView.setText((String)map.get("voicesmsmsgMSg"));
        textView2.setText((String)map.get("voicesmsmsgTime"));
        // A new listener per bind captures this row's index, so recycled views toggle the right
        // entry.
        this.checkBox.setOnClickListener(new VoiceSmsCheckBoxClickListener(this, value));
        Log.e("getview", String.valueOf(value) + "\u4fe1\u606f\uff1a" + textView.getText().toString() + " \u72b6\u6001\uff1a" + this.checkedStates.get(value));
        return inflate;
    }
}
