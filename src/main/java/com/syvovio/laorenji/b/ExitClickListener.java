/*
 * Exit button handler for the download-failed dialog: a click sends status broadcast 1 through the
 * UpdateChecker behind the owning MessageHandler.
 */
package com.syvovio.laorenji.b;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener{
		final MessageHandler owner;
		ExitClickListener(MessageHandler owner){
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.sendStatusBroadcast(1);
	}
}
