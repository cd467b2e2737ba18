package com.evlavia.evlavia.ui_volunteers;

import android.content.DialogInterface;

/**
 * Positive button listener for the permission rationale dialog; requests the permission
 */

class PermissionRationaleListener implements DialogInterface.OnClickListener {
    /**
     * Holds the permission named in the rationale dialog and requests it when OK is pressed.
     */
    final VolunteerUpload upload;
    final String permission;

    PermissionRationaleListener(VolunteerUpload upload, String permission) {
        this.upload = upload;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        upload.requestPermission(permission);
    }
}
