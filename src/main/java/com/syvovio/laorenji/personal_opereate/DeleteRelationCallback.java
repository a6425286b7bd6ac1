/*
 * Handles the server reply to a relation delete. It toasts the outcome, and on status "1" it
 * blanks the matching relationList entry and sends message 546 to relationHandler.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class DeleteRelationCallback implements ResultConsumer {
    private final Context context;
    private final int position;
    final SystemSetting setting;

    /**
     * position is 1-based, so position 1 clears relationList.get(0).
     */
    DeleteRelationCallback(SystemSetting systemSetting, Context context, int position) {

        this.setting = systemSetting;
        this.context = context;
        this.position = position;
    }

    @Override
    public void acceptValue(Object result) {
        Object returnStatus = null;
        // A null result, a missing ReturnStatus and any status other than "1" all end with the
        // same failure toast and leave the list unchanged.
        if (result == null) {
            Toast.makeText(this.context, "删除失败！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The cast expects a SoapObject; any other result type throws ClassCastException.
            returnStatus = ((SoapObject) result).getProperty("ReturnStatus");
        }
        if (returnStatus == null) {
            Toast.makeText(this.context, "删除失败！", Toast.LENGTH_SHORT).show();
            return;
        }


        // Only status "1" counts as success. The item's number is blanked before the message with
        // what 546 and obj position is sent, so relationHandler finds the cleared number.
        if (returnStatus.toString().equals("1")) {
            Toast.makeText(this.context, "删除成功！", Toast.LENGTH_SHORT).show();
            // A position of 0 or past the list size throws IndexOutOfBoundsException here, after
            // the success toast has already shown.
            setting.relationList.get(position - 1).number = "";
            Message message = new Message();
            message.what = 546;
            message.obj = Integer.valueOf(this.position);
            setting.relationHandler.sendMessage(message);
        } else {
            Toast.makeText(this.context, "删除失败！", Toast.LENGTH_SHORT).show();
        }
    }


}
