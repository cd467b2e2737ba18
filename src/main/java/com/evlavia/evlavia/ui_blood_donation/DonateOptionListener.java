/*
 * Bridges BloodHome's donate list dialog to the server. A pick clears the held user details and
 * asks for them again with the new status. The reply repopulates BloodHome through
 * UserDetailCallback.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.DialogInterface;

import com.evlavia.evlavia.adapter.ApiClient;

/**
 * Stores the picked donor status (item 0 available "1", item 1 not "0") and reloads the user's
 * details with the answer.
 */
class DonateOptionListener implements DialogInterface.OnClickListener {

    final BloodHome home;

    DonateOptionListener(BloodHome blood) {
        home = blood;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // UserDetailCallback appends, so the old entry goes first.
        home.userDetails.clear();
        // Example: tapping "Not available" gives which 1, so "0" is sent.
        ApiClient.getApi().getBloodUserDetail(home.userId, which == 0 ? "1" : "0", "2")
                .enqueue(new UserDetailCallback(home));
    }
}
