package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

/**
 * Always passes the value fixed at construction to requestCameraPermission. The clicked index is
 * ignored.
 */
class StringChoiceListener implements DialogInterface.OnClickListener {

    final Registration registration;
    final String value;

    StringChoiceListener(Registration registration, String value) {
        this.registration = registration;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        registration.requestCameraPermission(value);
    }
}
