/*
 * Shows the stored voice messages of one device for the current user as list rows. Each row is a
 * map that loadItems builds from the Message and ChoiceFlag columns. getView binds each row to its
 * checkbox state in checkedStates, colours it by its ChoiceFlag, and attaches a
 * PetVoiceCheckBoxClickListener and an ItemClickListener for that index. ItemClickListener writes
 * back through the package-level fields deviceId and selectedFlag, then replaces items through
 * loadItems and calls notifyDataSetChanged.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over the messages stored for deviceId and the current user. checkedStates is the
 * caller's map, keyed by Integer row index.
 */
public class PetVoiceAdapter extends BaseAdapter
{

    public Map checkedStates;
    /**
     * While this is true, getView ticks each row as it is drawn. SelectAllToggleListener clears it
     * when a row is unticked.
     */
    public Boolean selectAll;
    /**
     * This starts as "false". ItemClickListener sets it to "true" and stores it as the tapped
     * row's ChoiceFlag.
     */
    String selectedFlag;
    private LinearLayout lastLayout;
    private String noSelectionId;
    /**
     * This stays null until setSelectionListener is called.
     */
    SelectionListener listener;
    private Context context;
    public Boolean editable;
    /**
     * Every getView call overwrites this, so it holds the index of the row drawn last, not of a
     * chosen row.
     */
    public int position;
    public LayoutInflater inflater;
    public List items;
    private LinearLayout itemLayout;
    /**
     * Like position, this holds the checkbox of the row drawn last.
     */
    public CheckBox checkBox;
    /**
     * Used with AppGlobals.currentUser to query the rows, and by ItemClickListener to clear every
     * ChoiceFlag of this device.
     */
    String deviceId;
    private String unusedTag;

    public PetVoiceAdapter(Context context, String deviceId, Map checkedStates, Boolean editable, String unusedTag)
    {
        super();

        this.checkedStates = null;
        this.selectAll = false;
        this.selectedFlag = "false";
        this.lastLayout = null;
        this.noSelectionId = "-1";
        this.listener = null;
        this.context = null;
        this.unusedTag = null;

        this.context = context;
        this.deviceId = deviceId;
        this.editable = editable;
        this.checkedStates = checkedStates;
        this.unusedTag = unusedTag;
        // This needs this.context, which is set just above.
        inflater = LayoutInflater.from(this.context);
        // Items must be loaded before the loop below, which seeds every index from 0 to size-1
        // with false. getView and PetVoiceCheckBoxClickListener unbox these entries and throw on a
        // missing key.
        items = loadItems();
        for(int i = 0; i < items.size(); i++)
            this.checkedStates.put(Integer.valueOf(i), Boolean.valueOf(false));

    }

    public List loadItems()
    {
        List list = new ArrayList();
        Cursor cursor = AppGlobals.dataManager.queryVoiceRecords(deviceId, AppGlobals.currentUser);
        // A null cursor gives an empty list, so getCount returns 0.
        if(cursor == null)
            return list;
        while(cursor.moveToNext())
        {
            Map map = new HashMap();
            map.put("petVoiceEditText", cursor.getString(cursor.getColumnIndex("Message")));
            // getView calls toString on this value, so every row needs a non-null ChoiceFlag.
            map.put("petVoiceChoiceFlag", cursor.getString(cursor.getColumnIndex("ChoiceFlag")));
            list.add(map);
        }
        cursor.close();
        return list;
    }

    public void setSelectionListener(SelectionListener selectionListener)
    {
        listener = selectionListener;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // getView reads row data from items directly instead of through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0L;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup parent)
    {
        TextView messageText;
        Map map;
        position = i;
        // A recycled view has its checkbox, text, background and both click listeners set again
        // below, so it keeps no state from its previous row.
        if(convertView == null)
            convertView = inflater.inflate(R.layout.petvoiceitem, null);
        // Select-all ticks the row; otherwise the row keeps the state PetVoiceCheckBoxClickListener
        // gave it, and a row with no state yet starts unticked.
        if(selectAll.booleanValue())
            checkedStates.put(Integer.valueOf(i), Boolean.valueOf(true));
        else if(!checkedStates.containsKey(Integer.valueOf(i)))
            checkedStates.put(Integer.valueOf(i), Boolean.valueOf(false));
        Integer row = Integer.valueOf(i);
        itemLayout = (LinearLayout)convertView.findViewById(R.id.petvoiceitemlayout);
        messageText = (TextView)convertView.findViewById(R.id.petvoiceitemtext);
        checkBox = (CheckBox)convertView.findViewById(R.id.petvoiceitemcheckbox);
        checkBox.setChecked(((Boolean)checkedStates.get(row)).booleanValue());
        if(editable.booleanValue())
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);
        map = (Map)items.get(i);
        messageText.setText((String)map.get("petVoiceEditText"));
        // Any flag other than exactly "false", such as "true", shows the pressed background.
        if(map.get("petVoiceChoiceFlag").toString().equals("false"))
            itemLayout.setBackgroundResource(R.drawable.petvoiceitembackground_nomal);
        else
            itemLayout.setBackgroundResource(R.drawable.petvoiceitembackground_pressed);
        checkBox.setOnClickListener(new PetVoiceCheckBoxClickListener(this, row));
        // The item click handler reads this row from the database when tapped
        itemLayout.setOnClickListener(new ItemClickListener(this, row));
        return convertView;
    }
}
