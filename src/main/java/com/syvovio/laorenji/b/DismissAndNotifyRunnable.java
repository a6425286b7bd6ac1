/*
 * Dismisses the owner's dialog, sends message 8 to messageHandler, then opens the APK installer,
 * in that order.
 */
package com.syvovio.laorenji.b;

import android.os.Message;

class DismissAndNotifyRunnable implements Runnable {
	final UpdateChecker owner;

	DismissAndNotifyRunnable(UpdateChecker updateChecker) {
		super();
		this.owner = updateChecker;
	}

	@Override
	public void run() {
		this.owner.dialog.dismiss();
		Message msg = new Message();
		msg.what = 8;

		this.owner.messageHandler.sendMessage(msg);

		this.owner.openApkInstaller();
	}
}
