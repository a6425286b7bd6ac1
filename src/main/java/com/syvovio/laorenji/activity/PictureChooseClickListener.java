package com.syvovio.laorenji.activity;

import android.content.Intent;
import android.view.View;

/**
 * Closes the chooser and opens the gallery for an image, using request code 4001.
 */
class PictureChooseClickListener implements View.OnClickListener {
    final AvatarPickClickListener pick;

    PictureChooseClickListener(AvatarPickClickListener pick) {
        this.pick = pick;
    }

    @Override
    public void onClick(View v) {
        pick.dialog.chooser.cancel();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        pick.dialog.startActivityForResult(intent, pick.dialog.galleryRequest);
    }
}
