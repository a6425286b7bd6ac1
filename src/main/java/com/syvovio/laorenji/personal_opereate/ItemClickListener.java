package com.syvovio.laorenji.personal_opereate;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import com.syvovio.laorenji.application.AppGlobals;

/**
 * Relies on a cursor already positioned on its row by PetVoiceAdapter.getView.
 */
class ItemClickListener implements View.OnClickListener {

    final PetVoiceAdapter adapter;

    private final Cursor cursor;

    ItemClickListener(PetVoiceAdapter petvoiceadapter, Cursor cursor1)
    {
        adapter = petvoiceadapter;
        cursor=cursor1;
    }

    // Marks the clicked message as the chosen one and reloads the list
    @Override
    public void onClick(View view)
    {
        String id = cursor.getString(cursor.getColumnIndex("Id"));
        String voiceText = cursor.getString(cursor.getColumnIndex("Message"));
        adapter.selectedFlag = "true";
        // Clearing every ChoiceFlag for telNumber first leaves the clicked row as the only one set
        // to "true". The list is then reloaded so the backgrounds show the change.
        AppGlobals.dbHelper.clearChoiceFlag(adapter.telNumber);
        ContentValues values = new ContentValues();
        values.put("ChoiceFlag", adapter.selectedFlag);
        AppGlobals.dbHelper.updateVoiceRecord(id, values);
        adapter.items = adapter.loadItems();
        adapter.notifyDataSetChanged();
    }

}
