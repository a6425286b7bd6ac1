/*
 * On a 0x111 message, refreshes the download views from UpdateChecker's progress and percentText.
 * progress is truncated to int, and percentText loses any text after a single dot, so "42.5" shows
 * "42%".
 */
package com.syvovio.laorenji.b;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
		final UpdateChecker owner;
		ProgressHandler(UpdateChecker owner){
			this.owner=owner;
			
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x111) {
				owner.progressBar.setProgress((int) owner.progress);
				owner.progressText.setText(owner.stripExtension(owner.percentText) + "%");
			}
		}
	};
