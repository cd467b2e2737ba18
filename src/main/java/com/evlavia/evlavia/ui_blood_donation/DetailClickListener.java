package com.evlavia.evlavia.ui_blood_donation;

import android.view.View;

/**
 * The confirm button dials the receiver through callReceiver.
 */
class DetailClickListener implements View.OnClickListener {

    final BloodRequestsDetail detail;

    DetailClickListener(BloodRequestsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.callReceiver();
    }
}
