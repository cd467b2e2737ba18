/*
 * Calls the first user in the GiveDetail screen's userDetails when its view is clicked.
 */
package com.evlavia.evlavia.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

class GiveDetailCallClickListener implements View.OnClickListener{
    final GiveDetail activity;

    GiveDetailCallClickListener(GiveDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The number is read from index 0, so userDetails must already hold an entry. If
        // CALL_PHONE is not granted, the click does nothing.
        callIntent.setData(Uri.parse("tel:" + activity.userDetails.get(0).getMobile()));
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(callIntent);
        }
    }
}
