package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.service.ResultConsumer;

class ModifyDeviceNameCallback implements ResultConsumer {
    final SystemSetting setting;

    ModifyDeviceNameCallback(SystemSetting paramSystemSetting) {

        this.setting = paramSystemSetting;
    }

    @Override
    public void acceptValue(Object paramObject) {
        // A null result, a null "ReturnStatus" value and status "0" all show the failure toast.
        // Any status other than "0" or "1" shows nothing.
        if (paramObject == null) {
            Toast.makeText(this.setting, "更新失败！", 0).show();
            return;
        }
        Object localObject = ((org.ksoap2.serialization.SoapObject) paramObject).getProperty("ReturnStatus");
        if (localObject == null) {
            Toast.makeText(this.setting, "更新失败！", 0).show();
            return;
        }


        if (localObject.toString().equals("0")) {
            Toast.makeText(this.setting, "更新失败！", 0).show();
            return;
        }
        if (localObject.toString().equals("1")) {
            Toast.makeText(this.setting, "更新成功！", 0).show();
            setting.saveNicknameLayout.setVisibility(8);
            setting.nicknameTextLayout.setVisibility(0);
            setting.nicknameEditLayout.setVisibility(8);
            // The edited text goes into nicknameText first because the broadcast below reads
            // new_name back from nicknameText.
            setting.nicknameText.setText(setting.nicknameEdit.getText());
            Intent localIntent = new Intent("refresh_home_page");
            localIntent.putExtra("type", "modify_device_name");
            localIntent.putExtra("device_id", OperateDialog.deviceInfo.getMacAddress());
            localIntent.putExtra("new_name", setting.nicknameText.getText().toString());
            setting.sendBroadcast(localIntent);
        }
    }
}
