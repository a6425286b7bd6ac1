package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class SetRelationCallback implements ResultConsumer {
    private final Context context;
    private final int position;
    private final String value;
    final SystemSetting setting;

    /**
     * position is 1-based, as in DeleteRelationCallback: position 1 updates relationList.get(0).
     * Toasts use context, not setting.
     */
    SetRelationCallback(SystemSetting paramSystemSetting, Context paramContext, int paramInt, String paramString) {

        this.setting = paramSystemSetting;
        this.context = paramContext;
        this.position = paramInt;
        this.value = paramString;
    }

    @Override
    public void acceptValue(Object paramObject) {
        if (paramObject == null) {
            Toast.makeText(this.context, "设置失败！", 0).show();
        } else {
            paramObject = ((org.ksoap2.serialization.SoapObject) paramObject).getProperty("ReturnStatus");

            if (paramObject == null) {
                Toast.makeText(this.context, "设置失败！", 0).show();
            } else {
                // Only status "1" succeeds. The item's name is set to value before the message
                // with what 273 reaches relationHandler. Null results and other statuses show the
                // failure toast.
                if (paramObject.toString().equals("1")) {
                    Toast.makeText(this.context, "设置成功！", 0).show();
                    ((ListItem) setting.relationList.get(position - 1)).name = this.value;
                    Message localMessage = new Message();
                    localMessage.what = 273;
                    localMessage.obj = Integer.valueOf(this.position);
                    setting.relationHandler.sendMessage(localMessage);

                } else {
                    Toast.makeText(this.context, "设置失败！", 0).show();
                }
            }
        }
    }
}
