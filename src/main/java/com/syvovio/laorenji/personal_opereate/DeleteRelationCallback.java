package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

class DeleteRelationCallback implements ResultConsumer {
    private final Context context;
    private final int position;
    final SystemSetting setting;

    /**
     * position is 1-based: position 3 clears relationList.get(2). Toasts use context, not setting.
     */
    DeleteRelationCallback(SystemSetting paramSystemSetting, Context paramContext, int paramInt) {

        this.setting = paramSystemSetting;
        this.context = paramContext;
        this.position = paramInt;
    }

    @Override
    public void acceptValue(Object paramObject) {
        Object localObject = null;
        if (paramObject == null) {
            Toast.makeText(this.context, "删除失败！", 0).show();
            return;
        } else {
            paramObject = ((org.ksoap2.serialization.SoapObject) paramObject).getProperty("ReturnStatus");
        }
        if (paramObject == null) {
            Toast.makeText(this.context, "删除失败！", 0).show();
            return;
        }


        // Only status "1" counts as success. The item's name is blanked before the message with
        // what 546 and obj position is sent, so relationHandler finds the cleared name.
        if (paramObject.toString().equals("1")) {
            Toast.makeText(this.context, "删除成功！", 0).show();
            ((ListItem) setting.relationList.get(position - 1)).name = "";
            localObject = new Message();
            ((Message) localObject).what = 546;
            ((Message) localObject).obj = Integer.valueOf(this.position);
            setting.relationHandler.sendMessage((Message) localObject);
        } else {
            Toast.makeText(this.context, "删除失败！", 0).show();
        }
    }


}
