/*
 * Holds the Registration screen and one permission name, so that a dialog button can call back
 * into that screen's camera permission request.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

/**
 * Always passes the permission fixed at construction to requestCameraPermission. The clicked index
 * is ignored.
 */
class RegistrationPermissionRationaleListener implements DialogInterface.OnClickListener {

    final Registration registration;
    final String permission;

    RegistrationPermissionRationaleListener(Registration registration, String permission) {
        this.registration = registration;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        registration.requestCameraPermission(permission);
    }
}
