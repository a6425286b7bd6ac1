package com.syvovio.laorenji.personal_opereate;

import android.os.Handler;
import android.os.Message;

class RelationSlotHandler extends Handler {
    final SystemSetting setting;

    RelationSlotHandler(SystemSetting systemSetting) {
        this.setting = systemSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 273 passes obj to showBoundSlot and code 546 passes it to clearBoundSlot; every
        // other code is dropped.
        switch (msg.what) {
            case 273:
                this.setting.showBoundSlot(msg.obj);
                return;
            case 546:
                this.setting.clearBoundSlot(msg.obj);
                return;
            default:
                return;
        }
    }
}
