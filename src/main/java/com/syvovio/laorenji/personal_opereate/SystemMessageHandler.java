package com.syvovio.laorenji.personal_opereate;

import android.os.Handler;
import android.os.Message;

class SystemMessageHandler extends Handler {
    final SystemSetting setting;

    SystemMessageHandler(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 273 passes obj to onBitmapMessage and code 546 passes it to onDataMessage; every
        // other code is dropped.
        switch (msg.what) {
            case 273:
                Object obj = msg.obj;
                this.setting.onBitmapMessage(obj);
                return;
            case 546:
                this.setting.onDataMessage(msg.obj);
                return;
            default:
                return;
        }
    }
}
