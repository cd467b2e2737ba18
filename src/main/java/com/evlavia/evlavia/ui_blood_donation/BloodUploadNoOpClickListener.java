/*
 * Dialog click listener whose onClick does nothing, for a BloodUpload dialog choice that needs no
 * action of its own.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.DialogInterface;

class BloodUploadNoOpClickListener implements DialogInterface.OnClickListener {
    final BloodUpload bloodUpload;

    BloodUploadNoOpClickListener(BloodUpload bloodUpload) {
        this.bloodUpload = bloodUpload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        /* No operation*/
    }
}
