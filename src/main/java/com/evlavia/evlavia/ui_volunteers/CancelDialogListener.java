package com.evlavia.evlavia.ui_volunteers;

import android.content.DialogInterface;

/**
 * Negative button listener for the permission dialog in upload volunteer requirement screen
 */

class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Button for the permission rationale dialog. The alert dismisses itself, so declining just
     * leaves the permission unrequested.
     */
    final VolunteerUpload upload;

    CancelDialogListener(VolunteerUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
