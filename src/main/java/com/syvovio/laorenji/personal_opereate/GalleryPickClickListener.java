package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.view.View;

/**
 * Closes the chooser and opens the gallery for an image, using request code 3001.
 */
class GalleryPickClickListener implements android.view.View.OnClickListener {

    GalleryPickClickListener(CameraChooserClickListener camerachooserclicklistener) {
        chooser = camerachooserclicklistener;
    }

    @Override
    public void onClick(View view) {
        chooser.owner.dialog.cancel();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        chooser.owner.startActivityForResult(intent, 3001);
    }

    final CameraChooserClickListener chooser;
}
