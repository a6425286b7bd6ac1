/*
 * Runs on mainHandler after a failed download; it dismisses the owner's dialog and sends message
 * code 6.
 */
package com.syvovio.laorenji.b;

import android.os.Message;

class DismissDialogTask implements Runnable {
	final ApkDownloadThread downloadThread;

	DismissDialogTask(ApkDownloadThread apkDownloadThread) {
		super();
		this.downloadThread = apkDownloadThread;
	}

	@Override
	public void run() {
		downloadThread.owner.dialog.dismiss();
		Message msg = new Message();
		msg.what = 6;
		downloadThread.owner.messageHandler.sendMessage(msg);
	}
}
