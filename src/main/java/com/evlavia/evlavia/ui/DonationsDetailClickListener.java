package com.evlavia.evlavia.ui;

import android.view.View;

/**
 * Forwards any click on its view to sendTakeRequest of the donation detail.
 */
class DonationsDetailClickListener implements View.OnClickListener {

    final MightyDonationsDetail detail;

    DonationsDetailClickListener(MightyDonationsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.sendTakeRequest();
    }
}
