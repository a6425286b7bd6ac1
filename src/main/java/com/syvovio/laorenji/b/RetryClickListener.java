/*
 * Retry button handler: constructing a new UpdateChecker with the same context restarts the whole
 * check from its constructor, so the object need not be kept.
 */
package com.syvovio.laorenji.b;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener{
		final MessageHandler owner;
		RetryClickListener(MessageHandler owner){
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		@SuppressWarnings("unused")
		UpdateChecker check=new UpdateChecker(owner.owner.context);
	}
}
