/*
 * Takes a photo bitmap from msg.obj and uploads it as the avatar. For arg1 1, it scales the bitmap
 * to 60x60, uploads it, and deletes the temporary file named by cameraUri. For arg1 2, it scales
 * the bitmap and uploads it only when scaling gives a non-null bitmap.
 */
package com.syvovio.laorenji.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class DevicePhotoHandler extends Handler {
    final OperateDialog dialog;

    DevicePhotoHandler(OperateDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1: {
                Bitmap bitmap = (Bitmap) msg.obj;
                dialog.avatarBitmap = dialog.portraitManager.scaleBitmap(bitmap, 60, 60);
                dialog.uploadHead(dialog.avatarBitmap);
                File file = new File(dialog.cameraUri.getPath());
                if (file.exists()) {
                    file.delete();
                    // cameraUri is cleared only when the file existed.
                    dialog.cameraUri = null;
                }
            }
            break;
            case 2: {
                dialog.thumbBitmap = null;
                dialog.thumbBitmap = dialog.portraitManager.scaleBitmap((Bitmap) msg.obj, 60, 60);
                if (dialog.thumbBitmap != null) {
                    dialog.uploadHead(dialog.thumbBitmap);
                }
            }
        }
    }
}
