/*
 * Handles the server reply to an avatar upload on the device dialog. A null reply, a missing
 * status or status "0" shows a failure toast. Status "1" saves the bitmap as a PNG named after the
 * device IMEI under the current user's folder. It records that path if the file exists, shows a
 * scaled head image and broadcasts a home-page refresh for the device.
 */
package com.syvovio.laorenji.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.util.BitmapUtils;
import com.syvovio.laorenji.service.ResultConsumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ksoap2.serialization.SoapObject;

class UploadCallback implements ResultConsumer {

    final OperateDialog dialog;

    private final Bitmap bitmap;

    UploadCallback(OperateDialog dialog, Bitmap bitmap) {
        this.dialog = dialog;
        this.bitmap = bitmap;
    }

    @Override
    public void acceptValue(Object value) {
        if (value == null) {
            Toast.makeText(dialog, "上传失败！", Toast.LENGTH_SHORT).show();
        } else {
            Object resultStatus = ((SoapObject) value).getProperty("ReturnStatus");
            if (resultStatus == null) {
                Toast.makeText(dialog, "上传失败！", Toast.LENGTH_SHORT).show();
            } else if (resultStatus.toString().equals("0")) {
                Toast.makeText(dialog, "上传失败！", Toast.LENGTH_SHORT).show();
            } else if (resultStatus.toString().equals("1")) {

                // Directory is external storage + "/pgy/" + current user; mkdirs creates missing
                // parents too.
                File filePath = new File(
                        Environment.getExternalStorageDirectory() + "/pgy/"
                                + AppGlobals.currentUser);
                if (!filePath.exists()) {
                    try {
                        filePath.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The file is <imei>.png in that directory, so a new upload for the same device
                // replaces the old picture.
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/pgy/" + AppGlobals.currentUser, OperateDialog.deviceInfo.getImei()
                        + ".png");
                // Deleting first matters because the stream below opens in append mode; without it
                // new bytes would follow the old picture.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream outStream;
                try {
                    outStream = new FileOutputStream(file, true);
                    // PNG is lossless, so the quality value 80 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write removes the partial file, so the exists check below skips
                    // saveRecord; picturePath is still set.
                    file.delete();
                }
                dialog.picturePath = file.getPath();

                // A picture that could not be written is not recorded.
                if (file.exists()) {
                    dialog.saveRecord(dialog.picturePath);
                }
                // The header shows a copy made by createHeadBitmap, not the uploaded bitmap
                // itself.
                dialog.scaledBitmap = BitmapUtils.createHeadBitmap(bitmap);
                dialog.headImage.setImageBitmap(dialog.scaledBitmap);

                // The home page can match the changed device by the device_id extra, which is the
                // device id.
                Intent intent = new Intent("refresh_home_page");
                intent.putExtra("type", "modify_device_image");
                intent.putExtra("device_id", OperateDialog.deviceInfo.getDeviceId());
                dialog.sendBroadcast(intent);
            }
        }
    }
}
