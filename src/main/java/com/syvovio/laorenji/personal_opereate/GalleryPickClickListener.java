package com.syvovio.laorenji.personal_opereate;

import android.content.Intent;
import android.view.View;

/**
 * Closes the chooser and opens the gallery for an image, using request code requestGallery (3001).
 */
class GalleryPickClickListener implements android.view.View.OnClickListener {

    GalleryPickClickListener(CameraChooserClickListener cameraChooserClickListener) {
        chooser = cameraChooserClickListener;
    }

    @Override
    public void onClick(View view) {
        chooser.owner.dialog.cancel();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        chooser.owner.startActivityForResult(intent, chooser.owner.requestGallery);
    }

    final CameraChooserClickListener chooser;
}
