/*
 * Opens the Registration screen prefilled with the current user's details, then closes
 * VolunteerHome.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.ui.Registration;

/**
 * onClick listener that opens the registration screen with the user's current details
 */

class RegisterClickListener implements View.OnClickListener {
    final VolunteerHome home;

    RegisterClickListener(VolunteerHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // Every extra reads index 0 of the static VolunteerHome.userDetails, so the user details
        // must be loaded before this click. Registration receives the values under the keys
        // mobile, name, email, gender, image, dob and bloodgroup.
        home.startActivity(new Intent(home, Registration.class)
                .putExtra("mobile", VolunteerHome.userDetails.get(0).getMobile())
                .putExtra("name", VolunteerHome.userDetails.get(0).getName())
                .putExtra("email", VolunteerHome.userDetails.get(0).getEmail())
                .putExtra("gender", VolunteerHome.userDetails.get(0).getGender())
                .putExtra("image", VolunteerHome.userDetails.get(0).getImage_url())
                .putExtra("dob", VolunteerHome.userDetails.get(0).getDob())
                .putExtra("bloodgroup", VolunteerHome.userDetails.get(0).getBlood_group()));
        // Finishing removes VolunteerHome from the back stack, so leaving Registration does not
        // return to it.
        home.finish();
    }
}
