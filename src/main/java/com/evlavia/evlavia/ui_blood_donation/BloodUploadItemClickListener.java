package com.evlavia.evlavia.ui_blood_donation;

import android.content.DialogInterface;

/**
 * Fills the description field with the reason picked from a dialog list.
 */
class BloodUploadItemClickListener implements DialogInterface.OnClickListener {
    final BloodUpload bloodUpload;
    final String[] bloodReasons;

    BloodUploadItemClickListener(BloodUpload bloodUpload, String[] bloodReasons) {
        this.bloodUpload = bloodUpload;
        this.bloodReasons = bloodReasons;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index, so bloodReasons must list the dialog's items in the
        // same order.
        bloodUpload.descriptionField.setText(bloodReasons[which]);
    }
}
