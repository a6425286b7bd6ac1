/*
 * Handles the camera option of the avatar chooser. It cancels the chooser, names a JPEG file on
 * external storage after SystemSetting.getTimestamp(), and starts the image-capture activity
 * writing to that file.
 */
package com.syvovio.laorenji.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.syvovio.laorenji.personal_opereate.SystemSetting;

class CameraCaptureClickListener implements View.OnClickListener {
    final AvatarPickClickListener pick;

    CameraCaptureClickListener(AvatarPickClickListener pick) {
        this.pick = pick;
    }

    @Override
    public void onClick(View v) {
        pick.dialog.chooser.cancel();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // cameraUri is kept on the dialog because DevicePhotoHandler later reads it to delete this
        // file.
        pick.dialog.cameraUri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + SystemSetting.getTimestamp() + ".jpg");
        intent.putExtra("output", pick.dialog.cameraUri);
        // The photo comes back to OperateDialog under cameraRequest.
        pick.dialog.startActivityForResult(intent, pick.dialog.cameraRequest);
    }
}
