/*
 * Handles the camera choice of the photo dialog. It closes the dialog, builds a file URI under
 * external storage named by SystemSetting.getTimestamp() plus ".jpg", stores it in the owner's
 * cameraUri, and starts the capture activity with that URI as output, so the result returns to the
 * owner under its requestCamera code.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

class CameraCaptureClickListener implements android.view.View.OnClickListener {

    CameraCaptureClickListener(CameraChooserClickListener cameraChooserClickListener) {
        chooser = cameraChooserClickListener;
    }

    @Override
    public void onClick(View view) {
        chooser.owner.dialog.cancel();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The URI is stored on the owner so the target path outlives this listener and is still
        // there when the capture result returns to the owner.
        chooser.owner.cameraUri = Uri.parse((new StringBuilder()).append("file://").append(Environment.getExternalStorageDirectory()).append("/").append(SystemSetting.getTimestamp()).
            append(".jpg").toString());
        intent.putExtra("output", chooser.owner.cameraUri);
        chooser.owner.startActivityForResult(intent, chooser.owner.requestCamera);
    }

    final CameraChooserClickListener chooser;
}
