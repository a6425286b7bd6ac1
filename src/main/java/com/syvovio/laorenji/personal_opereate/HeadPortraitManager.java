package com.syvovio.laorenji.personal_opereate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.syvovio.laorenji.R;
import com.syvovio.laorenji.application.AppGlobals;
import com.syvovio.laorenji.database.DataManager;
import com.syvovio.laorenji.service.LoadingTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Loads, stores and downloads device avatars. Files are written as <IMEI>.png under external
 * storage /pgy/<current user>, and their paths are kept in the photo table keyed by DeviceIMEI.
 */
public class HeadPortraitManager implements Serializable {
    Context context;
    private DataManager database;
    public HeadPortraitManager(Context context)
    {
        this.context = context;
        database = AppGlobals.dataManager;
    }

    /**
     * Types 1, 2 and 3 pick default_image_people, default_image_car and default_image_pat. Any
     * other type returns null.
     */
    private Bitmap getDefaultBitmap(int type)
    {
        Bitmap bitmap = null;
        Log.e("默认头像类型", (new StringBuilder()).append(type).toString());
        switch(type)
        {
            case 1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image_people);
                break;

            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image_car);
                break;

            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image_pat);
                break;
        }
        return bitmap;
    }

    /**
     * Saves the bitmap as imei.png after scaling it to 60x60, then updates the photo row for imei or
     * inserts one.
     */
    void saveAvatar(Bitmap bitmap, String imei)
    {
        String photoPath = null;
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
            File file = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/pgy/").append(AppGlobals.currentUser).toString(), imei + ".png");
            // The old file has to go first because the stream below opens in append mode, which
            // would otherwise leave the old bytes in front.
            if(file.exists())
                file.delete();
            photoPath = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/pgy/").append(AppGlobals.currentUser).append("/").append(imei).append(".png").toString();
            // If opening fails, photoPath is already set and bitmap is non-null, so the database
            // row below is still written.
            FileOutputStream out = new FileOutputStream(file, true);
            bitmap = scaleBitmap(bitmap, 60, 60);
            // PNG is lossless, so the quality value 80 has no effect.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 80, out);
            try {
                out.close();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        if(bitmap != null)
        {
            ContentValues values = new ContentValues();
            values.put("PhotoPath", photoPath);
            values.put("TelNumber", AppGlobals.currentUser);
            // If a row for DeviceIMEI imei exists it is updated. A null cursor or no match inserts a
            // new row with DeviceIMEI added.
            Cursor cursor = database.dbHelper.queryPhoto(imei);
            if(cursor != null)
            {
                if(cursor.getCount() > 0)
                {
                    database.dbHelper.updatePhoto(imei, values);
                } else
                {
                    values.put("DeviceIMEI", imei);
                    database.dbHelper.insertPhoto(values);
                }
                cursor.close();
            } else
            {
                values.put("DeviceIMEI", imei);
                database.dbHelper.insertPhoto(values);
            }
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns null when the text is not valid Base64 or the bytes are not a decodable image.
     */
    final Bitmap decodeBase64(String base64)
    {
        Bitmap bitmap = null;
        try
        {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Falls back to the default image for the type when no path is recorded or the file cannot be
     * decoded.
     */
    public Bitmap loadAvatar(int type, String imei)
    {
        Bitmap bitmap = null;
        String photoPath = getPhotoPath(imei);
        if(photoPath != null)
            try {
                bitmap = BitmapFactory.decodeFile(photoPath);
            }
        catch(Exception e)
        {
            e.printStackTrace();
            return getDefaultBitmap(type);
        }
        if(bitmap == null)
        {
            return getDefaultBitmap(type);
        }
        else
        {
            return bitmap;
        }
    }

    /**
     * Stretches to exactly dst_w by dst_h without keeping the aspect ratio. For example, 120x60 to
     * 60x60 gives sx 0.5 and sy 1.0. A null source returns null.
     */
    public Bitmap scaleBitmap(Bitmap src, int dst_w, int dst_h) {

        if (null == src) {
            return null;
        }

        int original_w = src.getWidth();
        int original_h = src.getHeight();

        Matrix m = new Matrix();

        float sx = ((float) dst_w / original_w);
        float sy = ((float) dst_h / original_h);

        m.postScale(sx, sy); // 长和宽放大缩小的比例

        return Bitmap.createBitmap(src, 0, 0, original_w, original_h, m, true);
    }

    /**
     * Unlike loadAvatar, this returns null rather than a default when the IMEI, path or file is
     * missing.
     */
    public Bitmap loadPhotoFile(String imei)
    {
        Bitmap bitmap = null;
        if(imei == null)
            return null;
        String photoPath = getPhotoPath(imei);
        if(photoPath != null)
            try {
                bitmap = BitmapFactory.decodeFile(photoPath);
            }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Names have 14 digits at one-second resolution, so two calls within the same second return
     * the same name.
     */
    public String createTimestampName()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((new Date()).getTime());
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpledateformat.format(calendar.getTime()) != null ? simpledateformat.format(calendar.getTime()) : "camera";
    }

    /**
     * imeis and types are read by the same index, so types must be at least as long as imeis.
     */
    public void downloadAvatars(String userAccount, String[] imeis, int[] types)
    {
        (new LoadingTask(context, null)).execute(new HeadDownloadTask(this, imeis, userAccount, types), new HeadDownloadCallback(this));
    }

    /**
     * Returns the PhotoPath of the first matching row. A null IMEI, a null cursor or no rows gives
     * null.
     */
    public String getPhotoPath(String imei)
    {
        String photoPath = null;
        if(imei != null)
        {
            Cursor cursor = database.dbHelper.queryPhoto(imei);
            if(cursor != null)
            {
                if(cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    photoPath = cursor.getString(cursor.getColumnIndex("PhotoPath"));
                }
                cursor.close();
            }
        }
        return photoPath;
    }
}
