package com.syvovio.laorenji.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;

/**
 * Opens the camera-or-gallery chooser for the avatar. When AppGlobals.demoMode is set, a notice
 * is shown instead.
 */
class AvatarPickClickListener implements View.OnClickListener {
    final OperateDialog dialog;

    AvatarPickClickListener(OperateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (AppGlobals.demoMode) {
            dialog.showExperienceDialog();
        } else {
            // The chooser is stored in dialog.chooser so the option listeners can cancel it.
            dialog.chooser = new Dialog(dialog);
            Window window = dialog.chooser.getWindow();
            // A transparent window background means only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.chooser.setContentView(R.layout.settingcameradialog);
            LinearLayout cameraLinearLayout = (LinearLayout) window.findViewById(R.id.settingcamerdialoglayout);
            LinearLayout pictureLinearLayout = (LinearLayout) window.findViewById(R.id.settingpicturelayout);
            // Both options are wired after show() and reach the chooser through this listener.
            dialog.chooser.show();
            cameraLinearLayout.setOnClickListener(new CameraCaptureClickListener(this));
            pictureLinearLayout.setOnClickListener(new PictureChooseClickListener(this));
        }
    }

}
