/*
 * Routes "download_msg" broadcasts on the welcome screen by their integer "message" extra. Value 0
 * waits two seconds, then opens the guide on first use (clearing the first-time flag) or the login
 * screen. Value 1 closes the welcome screen, and value 2 shows the network error.
 */
package com.syvovio.laorenji.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvovio.laorenji.login.Login;

class DownloadMsgReceiver extends BroadcastReceiver {

	final WelcomActivity activity;

	DownloadMsgReceiver(WelcomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("download_msg")) {
			// A missing extra yields -1, which matches no branch, so nothing happens.
			int msg = intent.getIntExtra("message", -1);
			if (msg == 0) {
				try {
					// This sleep blocks the thread running onReceive for the full two seconds.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (activity.isFirstTime()) {
					activity.startActivity(new Intent(activity,
							GuideActivity.class));
					activity.finish();
					// 记录系统第一次运用
					activity.prefs.edit()
							.putBoolean(WelcomActivity.firstTimeKey, false)
							.commit();
				} else {
					activity.startActivity(new Intent(activity,
							Login.class));
					activity.finish();
				}
			} else if (msg == 1) {
				activity.finish();
			} else if (msg == 2) {
				activity.showNetworkError();
			}
		}
	}
}
