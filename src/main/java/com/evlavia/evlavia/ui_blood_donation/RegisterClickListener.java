package com.evlavia.evlavia.ui_blood_donation;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.ui.Registration;

class RegisterClickListener implements View.OnClickListener {

    final BloodHome home;

    RegisterClickListener(BloodHome blood) {
        home = blood;
    }

    @Override
    public void onClick(View v) {
        // Prefills Registration with the first loaded user's fields, so it waits until they have
        // loaded. BloodHome then finishes, so Back does not return to it.
        if (home.userDetails.isEmpty()) return;
        home.startActivity(new Intent(home, Registration.class)
                .putExtra("mobile", home.userDetails.get(0).getMobile())
                .putExtra("name", home.userDetails.get(0).getName())
                .putExtra("email", home.userDetails.get(0).getEmail())
                .putExtra("gender", home.userDetails.get(0).getGender())
                .putExtra("image", home.userDetails.get(0).getImage_url())
                .putExtra("dob", home.userDetails.get(0).getDob())
                .putExtra("bloodgroup", home.userDetails.get(0).getBlood_group()));
        home.finish();
    }
}
