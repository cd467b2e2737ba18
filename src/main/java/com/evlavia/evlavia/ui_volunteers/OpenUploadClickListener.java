package com.evlavia.evlavia.ui_volunteers;

import android.content.Intent;
import android.view.View;

/**
 * onClick listener for opening the upload requirements screen
 */

class OpenUploadClickListener implements View.OnClickListener {
    /**
     * Opens a new VolunteerUpload screen on every click, leaving the home screen underneath.
     */
    final VolunteerHome upload;

    OpenUploadClickListener(VolunteerHome upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(View v) {
        upload.startActivity(new Intent(upload, VolunteerUpload.class));
    }
}
