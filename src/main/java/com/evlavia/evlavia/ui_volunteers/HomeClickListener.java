package com.evlavia.evlavia.ui_volunteers;

import android.view.View;

/**
 * onClick listener that forwards the click to VolunteerHome
 */

class HomeClickListener implements View.OnClickListener {
    /**
     * Delegates every click on the attached view to VolunteerHome.onHomeClick.
     */
    final VolunteerHome home;

    HomeClickListener(VolunteerHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.onHomeClick();
    }
}
