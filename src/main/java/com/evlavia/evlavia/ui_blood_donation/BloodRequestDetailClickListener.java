/*
 * Forwards a view click to callReceiver on the BloodRequestsDetail it was built with, and holds no
 * other state.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.view.View;

class BloodRequestDetailClickListener implements View.OnClickListener {
    final BloodRequestsDetail bloodRequestsDetail;

    BloodRequestDetailClickListener(BloodRequestsDetail bloodRequestsDetail) {
        this.bloodRequestsDetail = bloodRequestsDetail;
    }

    @Override
    public void onClick(View v) {
        bloodRequestsDetail.callReceiver();
    }
}
