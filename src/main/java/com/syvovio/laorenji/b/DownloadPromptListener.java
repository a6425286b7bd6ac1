/*
 * Responds to the update prompt by building a progress dialog from the updatemanagedialog layout.
 * It stores the dialog's progress bar and percent text in the owner, then starts the APK download.
 */
package com.syvovio.laorenji.b;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvovio.laorenji.R;

class DownloadPromptListener implements DialogInterface.OnClickListener{
	final UpdateChecker owner;

	DownloadPromptListener(UpdateChecker updateChecker) {
		super();
		this.owner = updateChecker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.dialog = new Dialog(this.owner.context);

		this.owner.dialog.show();
		Window window = this.owner.dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The progress bar and percent text are looked up after setContentView, so the lookups
		// search the inflated layout.
		this.owner.dialog.setContentView(R.layout.updatemanagedialog);
		this.owner.progressBar = ((ProgressBar) window
				.findViewById(R.id.barb));
		this.owner.progressText = ((TextView) window
				.findViewById(R.id.up_text_percent));

		// The base comes from the laorenji.server system property, or a built-in default host when
		// it is unset, followed by /phone/android.apk.
		this.owner.startApkDownload(System.getProperty("laorenji.server", "http://www.vendor.example") + "/phone/android.apk");
	}
}
