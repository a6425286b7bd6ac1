package com.syvovio.laorenji.personal_opereate;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import com.syvovio.laorenji.application.AppGlobals;

/**
 * Reads its row of the adapter's query when tapped.
 */
class ItemClickListener implements View.OnClickListener {

    final PetVoiceAdapter adapter;

    private final Integer position;

    ItemClickListener(PetVoiceAdapter petVoiceAdapter, Integer position)
    {
        adapter = petVoiceAdapter;
        this.position = position;
    }

    // Marks the clicked message as the chosen one and reloads the list
    @Override
    public void onClick(View view)
    {
        Cursor cursor = AppGlobals.dataManager.queryVoiceRecords(adapter.deviceId, AppGlobals.currentUser);
        // Starting before the first row, move(position + 1) lands on the tapped row. This matches
        // items.get(position) as long as both queries return the same order.
        cursor.move(position.intValue() + 1);
        String id = cursor.getString(cursor.getColumnIndex("Id"));
        String voiceText = cursor.getString(cursor.getColumnIndex("Message"));
        cursor.close();
        adapter.selectedFlag = "true";
        // Clearing every ChoiceFlag for deviceId first leaves the clicked row as the only one set
        // to "true". The list is then reloaded so the backgrounds show the change.
        AppGlobals.dataManager.clearChoiceFlag(adapter.deviceId);
        ContentValues values = new ContentValues();
        values.put("ChoiceFlag", adapter.selectedFlag);
        AppGlobals.dataManager.updateVoiceRecord(id, values);
        adapter.items = adapter.loadItems();
        adapter.notifyDataSetChanged();
    }

}
