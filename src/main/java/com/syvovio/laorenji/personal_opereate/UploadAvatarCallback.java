/*
 * Handles the server's answer to an avatar upload. A null result, a missing ReturnStatus or a
 * status of "0" shows a failure toast; "1" writes the bitmap as a PNG named after the device IMEI,
 * records its path, shows BitmapUtils.toRoundCorner's version of it in avatarView and broadcasts
 * the change; any other status does nothing.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.service.ResultConsumer;
import com.syvovio.laorenji.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ksoap2.serialization.SoapObject;

class UploadAvatarCallback implements ResultConsumer {
    final SystemSetting setting;
    private final Bitmap bitmap;

    UploadAvatarCallback(SystemSetting systemSetting, Bitmap bitmap) {
        this.setting = systemSetting;
        this.bitmap = bitmap;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(this.setting, "上传失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The result must be a SoapObject; anything else fails this cast with a
        // ClassCastException.
        Object returnStatus = ((SoapObject) result).getProperty("ReturnStatus");
        if (returnStatus == null) {
            Toast.makeText(this.setting, "上传失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatus.toString().equals("0")) {
            Toast.makeText(this.setting, "上传失败！", Toast.LENGTH_SHORT).show();
        } else if (returnStatus.toString().equals("1")) {
            // Images go under <external storage>/pgy/<current user>/, one file per device, named
            // <device IMEI>.png.
            File filedir = new File(Environment.getExternalStorageDirectory() + "/pgy/" + AppGlobals.currentUser);
            if (!filedir.exists()) {
                try {
                    filedir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            File head = new File(Environment.getExternalStorageDirectory() + "/pgy/" + AppGlobals.currentUser, OperateDialog.deviceInfo.getImei() + ".png");
            // The stream below opens in append mode, so an old file is deleted first to keep its
            // bytes out of the new image.
            if (head.exists()) {
                head.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(head, true);
                // PNG is lossless, so the quality argument 80 has no effect on the output.
                this.bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.close();
            } catch (IOException e2) {
                // No file written: nothing to record or show.
                e2.printStackTrace();
                return;
            }
            // The path, the record, the view and the broadcast are updated only once the file has
            // been written without an IOException.
            this.setting.avatarPath = head.getPath();
            this.setting.saveAvatarRecord(this.setting.avatarPath);
            this.setting.avatarView.setImageBitmap(BitmapUtils.toRoundCorner(this.bitmap, 5.0f));
            Intent broadcast = new Intent("refresh_home_page");
            // Receivers of refresh_home_page get the change type and this device's id to pick what
            // to refresh.
            broadcast.putExtra("type", "modify_device_image");
            broadcast.putExtra("device_id", OperateDialog.deviceInfo.getDeviceId());
            this.setting.sendBroadcast(broadcast);
        }
    }
}
