/*
 * Reports a tap on one list row by sending the adapter's handler a message with what 1 and the row
 * position under the key selIndex.
 */
package com.syvovio.laorenji.login;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class NameClickListener implements View.OnClickListener {

	final NameListAdapter adapter;
	private final int position;

	/**
	 * The position is fixed at construction, so each row needs its own listener instance.
	 */
	NameClickListener(NameListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("selIndex", position);
		message.setData(bundle);
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
