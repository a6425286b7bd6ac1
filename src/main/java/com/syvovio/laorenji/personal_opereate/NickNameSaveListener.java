/*
 * Validates the nickname typed on the SystemSetting screen and saves it. Demo accounts only get a
 * toast; a length of 1 to 6 characters is sent through owner.updateNickname with the current user
 * and the device id and telephone of OperateDialog.deviceInfo; 7 or more characters, or an empty
 * field, each produce a toast instead.
 */
package com.syvovio.laorenji.personal_opereate;

import android.view.View;
import android.widget.Toast;

import com.syvovio.laorenji.activity.OperateDialog;
import com.syvovio.laorenji.application.AppGlobals;

class NickNameSaveListener implements android.view.View.OnClickListener {

    NickNameSaveListener(SystemSetting systemSetting) {
        owner = systemSetting;
    }

    @Override
    public void onClick(View view) {
		if (AppGlobals.demoMode) {
			Toast.makeText(owner,
					"\u4f53\u9a8c\u8d26\u53f7\u4e0d\u80fd\u8fdb\u884c\u6b64\u64cd\u4f5c\uff01",
					Toast.LENGTH_SHORT).show();
		} else if (owner.nicknameEdit.getText().toString().length() > 0
				&& owner.nicknameEdit.getText().toString().length() < 7) {
            // The device id string is parsed as an int here, so a non-numeric id throws
            // NumberFormatException. Example: "abcdef" (6 characters) is saved, while "abcdefg"
            // (7) falls to the next branch.
            owner.updateNickname(AppGlobals.currentUser, Integer.parseInt(OperateDialog.deviceInfo.getDeviceId()), owner.nicknameEdit.getText().toString(),
            OperateDialog.deviceInfo.getTelephone());
            // After the save request the label color changes to this opaque ARGB value.
            owner.nicknameText.setTextColor(0xffff8c00);
		} else if (owner.nicknameEdit.getText().toString().length() >= 7) {
			Toast.makeText(
					owner,
					"\u8f93\u5165\u6635\u79f0\u8fc7\u957f\uff0c\u8bf7\u91cd\u65b0\u4fee\u6539\uff01",
					Toast.LENGTH_SHORT).show();
		} else if (owner.nicknameEdit.getText().toString().length() <= 0) {
			Toast.makeText(owner, "", Toast.LENGTH_SHORT)
					.show();
		}
    }

    final SystemSetting owner;
}
