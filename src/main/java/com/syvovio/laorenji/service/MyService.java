package com.syvovio.laorenji.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvovio.laorenji.personal_opereate.HeadPortraitManager;

/**
 * Downloads the pictures of the devices HomePage passes (user_phone, device_ids as IMEIs,
 * device_Type in the same order). A start without device ids does nothing.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringArrayExtra("device_ids") != null) {
            new HeadPortraitManager(this).downloadAvatars(intent.getStringExtra("user_phone"),
                    intent.getStringArrayExtra("device_ids"), intent.getIntArrayExtra("device_Type"));
        }
        return START_NOT_STICKY;
    }
}
