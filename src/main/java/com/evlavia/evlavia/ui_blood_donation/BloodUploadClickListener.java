/*
 * Opens BloodUpload from BloodHome when clicked; BloodHome is not finished, so Back returns to it.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.Intent;
import android.view.View;

class BloodUploadClickListener implements View.OnClickListener {

    final BloodHome home;

    BloodUploadClickListener(BloodHome blood) {
        home = blood;
    }

    @Override
    public void onClick(View v) {
        home.startActivity(new Intent(home, BloodUpload.class));
    }
}
