/*
 * Dialog click listener that holds the registration screen and does nothing for any button
 * pressed.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final Registration registration;

    NoOpDialogListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
