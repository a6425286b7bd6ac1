package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;

class CameraChooserClickListener implements android.view.View.OnClickListener {

    CameraChooserClickListener(SystemSetting systemsetting) {
        owner = systemsetting;
    }

    @Override
    public void onClick(View view) {
		if (AppGlobals.refreshing) {
			owner.showGuestDialog();
		} else {
        owner.dialog = new Dialog(owner);
        Window window = owner.dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        owner.dialog.setContentView(R.layout.settingcameradialog);
        android.widget.LinearLayout linearlayout = (android.widget.LinearLayout) window.findViewById(R.id.settingcamerdialoglayout);
        android.widget.LinearLayout linearlayout1 = (android.widget.LinearLayout) window.findViewById(R.id.settingpicturelayout);
        owner.dialog.show();
        linearlayout.setOnClickListener(new CameraCaptureClickListener(this));
        linearlayout1.setOnClickListener(new GalleryPickClickListener(this));
		}
    }

    final SystemSetting owner;
}
