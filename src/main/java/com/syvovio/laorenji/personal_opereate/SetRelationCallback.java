package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class SetRelationCallback implements ResultConsumer {
    private final Context context;
    private final int position;
    private final String number;
    final SystemSetting setting;

    /**
     * position is 1-based, as in DeleteRelationCallback: position 1 updates relationList.get(0).
     * Toasts use context, not setting.
     */
    SetRelationCallback(SystemSetting systemSetting, Context context, int position, String number) {

        this.setting = systemSetting;
        this.context = context;
        this.position = position;
        this.number = number;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(this.context, "设置失败！", Toast.LENGTH_SHORT).show();
        } else {
            Object returnStatus = ((SoapObject) result).getProperty("ReturnStatus");

            if (returnStatus == null) {
                Toast.makeText(this.context, "设置失败！", Toast.LENGTH_SHORT).show();
            } else {
                // Only status "1" succeeds. The item's number is set before the message
                // with what 273 reaches relationHandler. Null results and other statuses show the
                // failure toast.
                if (returnStatus.toString().equals("1")) {
                    Toast.makeText(this.context, "设置成功！", Toast.LENGTH_SHORT).show();
                    setting.relationList.get(position - 1).number = this.number;
                    Message message = new Message();
                    message.what = 273;
                    message.obj = Integer.valueOf(this.position);
                    setting.relationHandler.sendMessage(message);

                } else {
                    Toast.makeText(this.context, "设置失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
