/*
 * Dials the uploader's mobile number when it is tapped on the detail screen. The listener is
 * attached only by showUploaderDetails, so index 0 of userDetails has been filled before any click
 * can reach it.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * onClick listener on the mobile number in volunteer programs detail screen
 */

class CallClickListener implements View.OnClickListener {
    final VolunteersProgramsDetail detail;

    CallClickListener(VolunteersProgramsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + detail.userDetails.get(0).getMobile()));
        // ACTION_CALL places the call at once and needs CALL_PHONE. Without that permission
        // granted, the tap does nothing and no permission request is made.
        if (ActivityCompat.checkSelfPermission(detail, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
            detail.startActivity(callIntent);
    }
}
