package com.syvovio.laorenji.activity;

import android.content.DialogInterface;

/**
 * Closes the welcome screen, then ends the whole process so no activity stays alive.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
	
	final WelcomActivity activity;

	ExitDialogListener(WelcomActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
		// 结束进程，彻底退出程序
		android.os.Process
				.killProcess(android.os.Process.myPid());
		System.gc();
	}
}
