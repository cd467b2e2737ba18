/*
 * Call button handler of VolunteerNearDetail. It builds a tel: URI from the mobile of the
 * volunteer at the screen's position in NearVolunteersFragment's static list, and starts the call
 * with ACTION_CALL.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Phones the volunteer at detail.position in the static nearVolunteers list.
 */
class NearDetailCallClickListener implements View.OnClickListener {

    final VolunteerNearDetail detail;

    NearDetailCallClickListener(VolunteerNearDetail detail){
        this.detail=detail;
    }

    @Override
    public void onClick(View view) {

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The list is read at tap time, so position must still be valid in it; a null mobile
        // yields the text "tel:null".
        callIntent.setData(Uri.parse(
                "tel:" + NearVolunteersFragment.nearVolunteers.get(detail.position).getMobile()));
        // ACTION_CALL needs the CALL_PHONE permission. Without it the tap does nothing, and no
        // permission request is made here.
        if (ActivityCompat.checkSelfPermission(detail, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            detail.startActivity(callIntent);
        }


    }
}
