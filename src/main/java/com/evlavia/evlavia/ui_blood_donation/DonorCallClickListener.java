package com.evlavia.evlavia.ui_blood_donation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Opens the dialer with the donor's mobile number, read from the shared static list.
 */
class DonorCallClickListener implements View.OnClickListener {
    final DonorsListDetail donorsListDetail;

    DonorCallClickListener(DonorsListDetail donorsListDetail) {
        this.donorsListDetail = donorsListDetail;
    }

    @Override
    public void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + BloodDonorsFragment.donorsList.get(donorsListDetail.position).getMobile()));
        // The dialer opens only when CALL_PHONE is granted. Otherwise the tap does nothing.
        if (ActivityCompat.checkSelfPermission(donorsListDetail, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            donorsListDetail.startActivity(callIntent);
        }
    }
}
