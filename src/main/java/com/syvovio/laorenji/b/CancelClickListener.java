/*
 * Dialog button listener that posts a Message with what set to 10 to the owning UpdateChecker's
 * messageHandler, whichever button was pressed.
 */
package com.syvovio.laorenji.b;

import android.content.DialogInterface;
import android.os.Message;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	CancelClickListener(UpdateChecker updateChecker) {
		super();
		this.owner = updateChecker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Message msg = new Message();
		msg.what = 10;
		this.owner.messageHandler.sendMessage(msg);
	}
}
