/*
 * On click, starts PetVoiceRecordActivity from the SystemSetting activity, with the extra
 * PET_VOICE set to PET_PRIVATE_EDIT.
 */
package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.view.View;

class OpenPetVoiceRecordListener implements View.OnClickListener {

    final SystemSetting settings;

    OpenPetVoiceRecordListener(SystemSetting systemSetting)
    {
        settings=systemSetting;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(settings, PetVoiceRecordActivity.class);
        intent.putExtra("PET_VOICE", "PET_PRIVATE_EDIT");
        settings.startActivity(intent);
    }

}
