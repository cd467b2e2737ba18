/*
 * Dialog click listener that holds a donation detail screen and does nothing when any button is
 * pressed.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final MightyDonationsDetail detail;

    CancelClickListener(MightyDonationsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
