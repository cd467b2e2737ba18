package com.evlavia.evlavia;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.ui.Upload;

class UploadClickListener implements View.OnClickListener {
    final Home home;

    /**
     * Constructor
     * @param home : Home
     */

    UploadClickListener(Home home) {
        this.home = home;
    }

    /**
     * On click button upload clicked start upload activity
     * @param v
     */

    @Override
    public void onClick(View v) {
        // Home is not finished here, so going back from Upload returns to it.
        home.startActivity(new Intent(home, Upload.class));
    }
}
