package com.evlavia.evlavia.ui_blood_donation;

import android.content.DialogInterface;

/**
 * Passes the fixed OPTIONS value to requestCameraPermission, whichever dialog item was tapped.
 */
class BloodUploadSelectClickListener implements DialogInterface.OnClickListener {
    final BloodUpload bloodUpload;
    final String OPTIONS;

    BloodUploadSelectClickListener(BloodUpload bloodUpload, String OPTIONS) {
        this.bloodUpload = bloodUpload;
        this.OPTIONS = OPTIONS;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bloodUpload.requestCameraPermission(OPTIONS);
    }
}
