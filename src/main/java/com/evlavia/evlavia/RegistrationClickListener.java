package com.evlavia.evlavia;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.ui.Registration;

class RegistrationClickListener implements View.OnClickListener {
    final Home home;

    /**
     * Constructor
     * @param home : Home
     */

    RegistrationClickListener(Home home) {
        this.home = home;
    }

    /**
     * On Click on registration start registration activity and transfer the values
     * @param v
     */

    @Override
    public void onClick(View v) {
        // Every extra comes from element 0 of Home.userDetails, so that list must hold at least one
        // entry.
        home.startActivity(new Intent(home, Registration.class)
                .putExtra("mobile", Home.userDetails.get(0).getMobile())
                .putExtra("name", Home.userDetails.get(0).getName())
                .putExtra("email", Home.userDetails.get(0).getEmail())
                .putExtra("gender", Home.userDetails.get(0).getGender())
                .putExtra("image", Home.userDetails.get(0).getImage_url())
                .putExtra("dob", Home.userDetails.get(0).getDob())
                .putExtra("bloodgroup", Home.userDetails.get(0).getBlood_group()));
        // Home is finished, so going back from Registration does not return to it.
        home.finish();
    }
}
