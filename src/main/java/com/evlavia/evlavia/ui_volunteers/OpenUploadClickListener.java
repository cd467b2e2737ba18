/*
 * Opens the VolunteerUpload screen from VolunteerHome on click. The home screen is not finished,
 * so Back returns to it.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.content.Intent;
import android.view.View;

/**
 * onClick listener for opening the upload requirements screen
 */

class OpenUploadClickListener implements View.OnClickListener {
    final VolunteerHome home;

    OpenUploadClickListener(VolunteerHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.startActivity(new Intent(home, VolunteerUpload.class));
    }
}
