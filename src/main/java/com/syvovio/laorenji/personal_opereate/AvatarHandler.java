/*
 * Processes bitmaps posted to this Handler, each carried in message.obj, and records the results
 * on the SystemSetting passed to the constructor, overwriting its cameraBitmap, photoBitmap,
 * thumbBitmap, avatarPath and cameraUri fields. Cases 1 and 2 only scale the image and hand it to
 * setting.uploadAvatar. Case 3 stores a 60x60 PNG named after the device IMEI under external
 * storage /pgy/<current user>, shows it with rounded corners in setting.avatarView and then writes
 * the photo table row.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Handles images by message.arg1. Cases 1 and 2 scale to 60x60 and upload through
 * setting.uploadAvatar. Case 3 writes the file and the photo row here.
 */
class AvatarHandler extends Handler
{

    /**
     * Each case reads or writes this object's fields on the thread of this Handler's looper.
     */
    final SystemSetting setting;

    AvatarHandler(SystemSetting systemSetting)
    {
        setting = systemSetting;
    }

    @Override
    public void handleMessage(Message message)
    {

            // Any arg1 other than 1, 2 or 3 is ignored.
            switch(message.arg1) {
                case 1:
                    // The scaled bitmap is uploaded without a null check. cameraUri must already
                    // be set, because its path is read after the upload.
                    setting.cameraBitmap = setting.imageLoader.scaleBitmap((Bitmap)message.obj, 60, 60);
                    setting.uploadAvatar(setting.cameraBitmap);
                    // The camera capture file is removed once it has been uploaded. cameraUri is
                    // cleared only when that file still existed.
                    File file = new File(setting.cameraUri.getPath());
                    if(file.exists()) {
                        file.delete();
                        setting.cameraUri = null;
                    }
                    break;
                case 2:
                    // Clearing this first means a failed scale leaves photoBitmap null, and the
                    // upload is then skipped.
                    setting.photoBitmap = null;
                    setting.photoBitmap = setting.imageLoader.scaleBitmap((Bitmap)message.obj, 60, 60);
                    if(setting.photoBitmap != null)
                        setting.uploadAvatar(setting.photoBitmap);
                    break;

                case 3:
                    // This is cleared up front so that, if opening the file throws, thumbBitmap
                    // stays null and the database step at the end is skipped. avatarPath may
                    // already be set by then.
                    setting.thumbBitmap = null;
                    try
                    {
                        File dir = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/pgy/").append(AppGlobals.currentUser).toString());
                        if(!dir.exists())
                            try
                            {
                                dir.mkdirs();
                            }
                            catch(Exception e) {
                                e.printStackTrace();
                            }
                        // The file name comes from the device IMEI in OperateDialog.deviceInfo,
                        // not from the message, so every case 3 replaces the same file.
                        File avatarFile = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/pgy/").append(AppGlobals.currentUser).toString(), (new StringBuilder()).append(OperateDialog.deviceInfo.getImei()).append(".png").toString());
                        // Deleting first matters because the stream below opens in append mode.
                        // Without the delete, the new PNG would be written after the old bytes.
                        if(avatarFile.exists())
                            avatarFile.delete();
                        setting.avatarPath = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/pgy/").append(AppGlobals.currentUser).append("/").append(OperateDialog.deviceInfo.getImei()).append(".png").toString();
                        FileOutputStream out = new FileOutputStream(avatarFile, true);
                        Bitmap bitmap = (Bitmap)message.obj;
                        setting.thumbBitmap = setting.imageLoader.scaleBitmap(bitmap, 60, 60);
                        // PNG is lossless, so Android ignores the quality value of 80.
                        setting.thumbBitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 80, out);
                        try {
                            out.flush();
                        }
                        catch(Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            out.close();
                        }
                        catch(Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    catch(FileNotFoundException filenotfoundexception) {
                        filenotfoundexception.printStackTrace();
                    }

                    // The corner radius is 5. This line runs even when the file write above
                    // failed.
                    setting.avatarView.setImageBitmap(BitmapUtils.toRoundCorner(setting.thumbBitmap, 5F));
                    if(setting.thumbBitmap != null)
                    {
                        ContentValues values = new ContentValues();
                        values.put("PhotoPath", setting.avatarPath);
                        values.put("TelNumber", AppGlobals.currentUser);
                        // With hasPhotoRecord set, the row for the device IMEI is updated.
                        // Otherwise a row with only PhotoPath and TelNumber is inserted.
                        if(!setting.hasPhotoRecord)
                            AppGlobals.dataManager.dbHelper.insertPhoto(values);
                        else
                            AppGlobals.dataManager.dbHelper.updatePhoto(OperateDialog.deviceInfo.getImei(), values);
                    }
                    break;
            }
    }

}
