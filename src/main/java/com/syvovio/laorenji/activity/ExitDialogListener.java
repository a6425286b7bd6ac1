/*
 * Button handler for the welcome screen's exit dialog: it finishes the activity and then kills the
 * app's own process.
 */
package com.syvovio.laorenji.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	
	final WelcomActivity activity;

	ExitDialogListener(WelcomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		// 结束进程，彻底退出程序
		android.os.Process
				.killProcess(android.os.Process.myPid());
		System.gc();
	}
}
