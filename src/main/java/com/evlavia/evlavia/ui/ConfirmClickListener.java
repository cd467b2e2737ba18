/*
 * Dialog click listener that passes its stored position to confirmTake on the donation detail
 * screen, whichever button was pressed.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MightyDonationsDetail detail;
    final int position;

    ConfirmClickListener(MightyDonationsDetail detail, int position) {
        this.detail = detail;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        detail.confirmTake(position);
    }
}
