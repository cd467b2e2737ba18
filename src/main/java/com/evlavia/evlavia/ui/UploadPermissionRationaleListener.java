/*
 * Dialog button listener that hands a permission name fixed at construction back to
 * Upload.requestCameraPermission when the button is tapped, so the upload screen can ask again.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class UploadPermissionRationaleListener implements DialogInterface.OnClickListener {
    final Upload upload;
    final String permission;

    UploadPermissionRationaleListener(Upload upload, String permission) {
        this.upload = upload;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the permission fixed at construction, not anything chosen in the dialog.
        upload.requestCameraPermission(permission);
    }
}
