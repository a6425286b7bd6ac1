/*
 * Keeps a local list of text messages for the current device and user, stored through DataManager.
 * In normal mode the send bar is shown, and sending saves a record whose id is one above the
 * largest stored id, then rebuilds the adapter. The edit button swaps in a delete bar and an
 * adapter with checkboxes. Checkbox state lives in selectedMap, which maps list positions to
 * Booleans and is handed to each new PetVoiceAdapter. Select-all toggles every known position, and
 * delete turns the checked positions into record ids by moving a cursor to the same rows. Saved
 * state is handled as in CallActivity.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.application.DeviceListParcelable;
import com.syvovio.laorenji.database.DataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PetVoiceRecordActivity extends Activity implements View.OnClickListener{

	private Button backButton;
	private Boolean editMode = Boolean.valueOf(false);
	private LinearLayout editLayout;
	private Button editButton;

	private ListView messageList;

	PetVoiceAdapter adapter;

	private FrameLayout sendLayout;

	private EditText inputText;

	private Button sendButton;

	private FrameLayout deleteLayout;

	private Button deleteButton;

	private Button cancelButton;
	private DataManager messageDao;
	private String userName;
	/**
	 * Raw map from list position (Integer) to checked flag (Boolean); the same object is passed to
	 * each PetVoiceAdapter built while it is current.
	 */
	private HashMap selectedMap;
	/** 编辑模式的全选按钮*/
    Button selectAllButton;
    /** 选择监听器*/
	private SelectionListener itemListener = new SelectAllToggleListener(this);


	private void bindViews()
	{
		backButton = (Button) findViewById(R.id.petvoice_backbutton);
		backButton.setOnClickListener(this);
		editButton = (Button) findViewById(R.id.petvoiceeditbtn);
		editButton.setOnClickListener(this);

		messageList = ((ListView) findViewById(R.id.petvoicelist));

		sendLayout = ((FrameLayout) findViewById(R.id.petsendmsglayout));

		inputText = ((EditText) findViewById(R.id.petvoiceinputtext));
		sendButton = ((Button) findViewById(R.id.petvoicebtn));
		// The screen starts in normal mode: input cleared, send bar shown and delete bar hidden.
		inputText.setText("");
		sendButton.setOnClickListener(this);
		sendLayout.setVisibility(View.VISIBLE);

		deleteLayout = ((FrameLayout) findViewById(R.id.petdeletemsglayout));
		selectAllButton = ((Button) findViewById(R.id.petchoiceallmsgbtn));
		deleteButton = ((Button) findViewById(R.id.petchoicedelbtn));
		cancelButton = ((Button) findViewById(R.id.petchoicecanbtn));
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		deleteLayout.setVisibility(View.GONE);

		editLayout = ((LinearLayout) findViewById(R.id.petedittextmessagelayout));
	}

	private void setAllSelected(Boolean state)
	{
		// Only positions already present as keys in selectedMap are updated in the adapter's
		// checkedStates. selectAll records the new state so the next press of the button flips it
		// back.
		for (Integer i : (Set<Integer>) selectedMap.keySet()) {
			this.adapter.checkedStates.put(i, state);
		}
		this.adapter.selectAll = state;
		if (state)
			this.selectAllButton.setText("");
		else {
			this.selectAllButton.setText("");
		}
		this.adapter.notifyDataSetChanged();
	}

	private void initAdapter()
	{
		// A fresh, empty map and a non-edit adapter (false) for the initial list.
		selectedMap = new HashMap();
		adapter = new PetVoiceAdapter(this, OperateDialog.deviceInfo.getDeviceId(), selectedMap, false, "");
		messageList.setAdapter(adapter);
	}

	//获得下一个信息的编号
	private String nextMessageId()
	{
		// Scans every voice record, not only this device's, for the largest numeric Id and returns
		// one more. For example, ids 0, 3 and 7 give "8", and an empty table gives "1". A null
		// cursor gives "0", and a non-numeric Id throws NumberFormatException.
		int maxId = 0;
		Cursor cursor = this.messageDao.dbHelper.queryAllVoiceRecords();
		if(cursor==null)
		{
			return "0";
		}
		if (cursor != null) {
			while (cursor.moveToNext())
			{
				int id = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Id")));
				if (id > maxId) {
					maxId = id;
				}
			}
			// Incremented even when no rows were read, which is why an empty table yields 1 rather
			// than 0.
			maxId++;
			cursor.close();
		}
		return maxId + "";
	}

	private void deleteSelected()
	{
		if (selectedMap != null) {
			Set set = selectedMap.keySet();
			// Rows come back in the order used for the list, so a map position doubles as the
			// cursor row.
			Cursor cursor = messageDao.queryVoiceRecords(OperateDialog.deviceInfo.getDeviceId(), AppGlobals.currentUser);
			if (cursor != null) {
				int count = 0;
				// Every position from 0 to size-1 must be a key in the map, or the unboxing of the
				// missing value throws. For example, {0:true, 1:false, 2:true} gives count 2.
				for (int i = 0; i < set.size(); i++) {
					if (((Boolean) selectedMap.get(Integer.valueOf(i))).booleanValue()) {
						count++;
					}
				}
				String[] ids = new String[count];
				cursor.moveToFirst();
				int index = 0;
				for (int i = 0; i < set.size(); i++) {
					// Continuing that example, rows 0 and 2 supply the two ids and row 1 is
					// skipped.
					cursor.moveToPosition(i);
					if (((Boolean) selectedMap.get(Integer.valueOf(i))).booleanValue()) {
						ids[index] = messageDao.getId(cursor);
						index++;
					}
				}
				if (ids.length != 0) {
					messageDao.deleteVoiceRecords(ids);
				}
				cursor.close();
				// The map is replaced so the adapter built next in onClick starts with no
				// selections.
				selectedMap = new HashMap();
			}
		}
	}

	final boolean isAllSelected()
	{
		// An empty map counts as not all selected; otherwise every value must be true.
		if (!selectedMap.isEmpty()) {
			for (Integer i : (Set<Integer>) selectedMap.keySet()) {
				if (!((Boolean) selectedMap.get(i)).booleanValue()) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.petvoice_backbutton:
				finish();
			break;
		case R.id.petvoiceeditbtn:
			// Edit mode opens only when this device and user have at least one stored record;
			// otherwise the press does nothing.
			if(messageDao.countVoiceRecords(OperateDialog.deviceInfo.getDeviceId(), AppGlobals.currentUser)!=0)
			{
				sendLayout.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.VISIBLE);
				editMode = Boolean.valueOf(false);
				adapter = new PetVoiceAdapter(getApplicationContext(), OperateDialog.deviceInfo.getDeviceId(), selectedMap, true, this.userName);
				messageList.setAdapter(adapter);
				selectAllButton.setText("");
				// The listener is set after the new adapter exists, since it belongs to that
				// adapter instance.
				adapter.setSelectionListener(itemListener);
			}
			break;
					case R.id.petchoiceallmsgbtn:
					// The adapter's selectAll flag decides the direction, so repeated presses
					// alternate between checking and clearing all.
					if (adapter.selectAll) {
						setAllSelected(Boolean.valueOf(false));
					} else {
						setAllSelected(Boolean.valueOf(true));
					}
			break;
		case R.id.petchoicedelbtn:
			adapter.selectAll = false;
			// Deletion runs before the new adapter is built, so the rebuilt list no longer shows
			// the removed records and gets the emptied map.
			deleteSelected();
			adapter.notifyDataSetChanged();
			adapter = new PetVoiceAdapter(getApplicationContext(), OperateDialog.deviceInfo.getDeviceId(), selectedMap,false, this.userName);
			messageList.setAdapter(adapter);
			sendLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			break;
		case R.id.petchoicecanbtn:
			adapter.selectAll = false;
			adapter.notifyDataSetChanged();
			adapter = new PetVoiceAdapter(getApplicationContext(), OperateDialog.deviceInfo.getDeviceId(), selectedMap,false, this.userName);
			messageList.setAdapter(adapter);
			sendLayout.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			// The map is replaced after the adapter above was built, so that adapter holds the
			// previous map and later adapters get the new one.
			selectedMap = new HashMap();
			break;
		case R.id.petvoicebtn:
			// Only an exactly empty string is rejected; text made of spaces is saved.
			if (!inputText.getText().toString().equals("")) {
				messageDao.saveVoiceRecord(nextMessageId(),
						OperateDialog.deviceInfo.getDeviceId(),
						AppGlobals.currentUser,
						inputText.getText().toString());
				adapter = new PetVoiceAdapter(getApplicationContext(), OperateDialog.deviceInfo.getDeviceId(), selectedMap,false, this.userName);
				messageList.setAdapter(adapter);
				inputText.setText("");
			}else {
				Toast.makeText(this, "\u8f93\u5165\u5bc6\u8bed\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题 
		this.setContentView(R.layout.petvoicerecord);

		// The restore must finish before messageDao is read from AppGlobals.dataManager on the
		// following lines.
		if (savedInstanceState != null) {
				DeviceListParcelable parcelable = (DeviceListParcelable)savedInstanceState.getParcelable("save_data");
				AppGlobals.devices = ((List)parcelable.getItems().get(0));
				AppGlobals.currentUser = savedInstanceState.getString("userName").toString();
				AppGlobals.dataManager = new DataManager(getApplicationContext());
			}
			this.messageDao = AppGlobals.dataManager;
			bindViews();
			initAdapter();
			editLayout.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
	}

	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		//如果是按下的返回键
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			try {
				// A failure while closing the database helper is caught and printed, so finish
				// still runs.
				messageDao.dbHelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			PetVoiceRecordActivity.this.finish();
		}
		// Returns false for every key, so the event also reaches default handling.
		return false;
	}

	protected void onPause()
	{
		MobclickAgent.onPause(this);
		super.onPause();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		Log.i("setting", "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume()
	{
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		Log.i("setting", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Same layout as CallActivity: the whole device list is the only element, the shape
		// onCreate expects when it casts get(0) to List.
		List list = new ArrayList();
		list.add(AppGlobals.devices);
		DeviceListParcelable parcelable = new DeviceListParcelable(list);
		outState.putParcelable("save_data", parcelable);
		outState.putString("userName", AppGlobals.currentUser);
	}

}
