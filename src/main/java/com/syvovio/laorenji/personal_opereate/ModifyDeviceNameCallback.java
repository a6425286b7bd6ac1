/*
 * Handles the server reply to a device-name update. The SOAP result's ReturnStatus picks the path:
 * null or "0" shows a failure toast. "1" switches the nickname panel back to display mode and
 * broadcasts the new name with the action refresh_home_page.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.service.ResultConsumer;

import org.ksoap2.serialization.SoapObject;

class ModifyDeviceNameCallback implements ResultConsumer {
    final SystemSetting setting;

    ModifyDeviceNameCallback(SystemSetting systemSetting) {

        this.setting = systemSetting;
    }

    @Override
    public void acceptValue(Object result) {
        if (result == null) {
            Toast.makeText(this.setting, "更新失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any non-null result is cast to SoapObject, so another type would throw here.
        Object returnStatus = ((SoapObject) result).getProperty("ReturnStatus");
        if (returnStatus == null) {
            Toast.makeText(this.setting, "更新失败！", Toast.LENGTH_SHORT).show();
            return;
        }


        if (returnStatus.toString().equals("0")) {
            Toast.makeText(this.setting, "更新失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A status other than "0" or "1" shows no toast and leaves the edit fields as they are.
        if (returnStatus.toString().equals("1")) {
            Toast.makeText(this.setting, "更新成功！", Toast.LENGTH_SHORT).show();
            setting.saveNicknameLayout.setVisibility(View.GONE);
            setting.nicknameTextLayout.setVisibility(View.VISIBLE);
            setting.nicknameEditLayout.setVisibility(View.GONE);
            // The edited text is copied into nicknameText first, because the broadcast below reads
            // its new name from nicknameText.
            setting.nicknameText.setText(setting.nicknameEdit.getText());
            Intent intent = new Intent("refresh_home_page");
            intent.putExtra("type", "modify_device_name");
            // OperateDialog.deviceInfo must already be set, or this call fails.
            intent.putExtra("device_id", OperateDialog.deviceInfo.getDeviceId());
            intent.putExtra("new_name", setting.nicknameText.getText().toString());
            setting.sendBroadcast(intent);
        }
    }
}
