/*
 * Holds a BloodUpload screen and one permission name, so a dialog button can re-request that
 * permission through the screen; the clicked index is never read.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.DialogInterface;

/**
 * OK button of the camera rationale dialog: passes permission to requestCameraPermission.
 */
class PermissionRationaleListener implements DialogInterface.OnClickListener {
    final BloodUpload bloodUpload;
    final String permission;

    PermissionRationaleListener(BloodUpload bloodUpload, String permission) {
        this.bloodUpload = bloodUpload;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bloodUpload.requestCameraPermission(permission);
    }
}
