package com.evlavia.evlavia.ui_blood_donation;

import android.content.DialogInterface;

/**
 * Fills the description field with the blood group picked from a dialog list.
 */
class BloodUploadItemClickListener implements DialogInterface.OnClickListener {
    final BloodUpload bloodUpload;
    final String[] bloodGroups;

    BloodUploadItemClickListener(BloodUpload bloodUpload, String[] bloodGroups) {
        this.bloodUpload = bloodUpload;
        this.bloodGroups = bloodGroups;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index, so bloodGroups must list the dialog's items in the
        // same order.
        bloodUpload.descriptionField.setText(bloodGroups[which]);
    }
}
