/*
 * Routes a donate tap on BloodHome once the user's details have loaded, based on the first user's
 * stored blood group.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.view.View;

class DonateClickListener implements View.OnClickListener {

    final BloodHome home;

    DonateClickListener(BloodHome blood) {
        home = blood;
    }

    @Override
    public void onClick(View v) {
        // Nothing to act on until the user's details have loaded.
        if (home.userDetails.isEmpty()) return;
        // A stored group of "0" opens the group picker; any other value goes straight to the
        // donate options.
        if (home.userDetails.get(0).getBlood_group().equals("0")) {
            home.showBloodGroupDialog();
        } else {
            home.showDonateOptions();
        }
    }
}
