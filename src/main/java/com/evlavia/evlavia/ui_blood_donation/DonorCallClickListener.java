/*
 * Opens the phone dialer with the mobile number of the donor at donorsListDetail.position in
 * BloodDonorsFragment.donorsList, so that position must still index the static list as it was when
 * the row was tapped.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DonorCallClickListener implements View.OnClickListener {
    final DonorsListDetail donorsListDetail;

    DonorCallClickListener(DonorsListDetail donorsListDetail) {
        this.donorsListDetail = donorsListDetail;
    }

    @Override
    public void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + BloodDonorsFragment.donorsList.get(donorsListDetail.position).getMobile()));
        // ACTION_DIAL only opens the dialer, which needs no permission.
        donorsListDetail.startActivity(callIntent);
    }
}
