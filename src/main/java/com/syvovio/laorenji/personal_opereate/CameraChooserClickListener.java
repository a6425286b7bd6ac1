/*
 * Opens the photo source chooser for the SystemSetting screen, or the guest dialog instead when
 * AppGlobals.demoMode is set. The dialog is stored in owner.dialog, and the camera and gallery
 * listeners are given this chooser, so they reach the owner through it and can cancel that same
 * dialog.
 */
package com.syvovio.laorenji.personal_opereate;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;

class CameraChooserClickListener implements android.view.View.OnClickListener {

    CameraChooserClickListener(SystemSetting systemSetting) {
        owner = systemSetting;
    }

    @Override
    public void onClick(View view) {
		if (AppGlobals.demoMode) {
			owner.showGuestDialog();
		} else {
        owner.dialog = new Dialog(owner);
        Window window = owner.dialog.getWindow();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        owner.dialog.setContentView(R.layout.settingcameradialog);
        android.widget.LinearLayout cameraLayout = (android.widget.LinearLayout) window.findViewById(R.id.settingcamerdialoglayout);
        android.widget.LinearLayout galleryLayout = (android.widget.LinearLayout) window.findViewById(R.id.settingpicturelayout);
        // Listeners are attached after show; the two layouts already exist because setContentView
        // ran first.
        owner.dialog.show();
        cameraLayout.setOnClickListener(new CameraCaptureClickListener(this));
        galleryLayout.setOnClickListener(new GalleryPickClickListener(this));
		}
    }

    final SystemSetting owner;
}
