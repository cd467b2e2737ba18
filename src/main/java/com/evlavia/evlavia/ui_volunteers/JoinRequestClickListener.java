package com.evlavia.evlavia.ui_volunteers;

import android.view.View;

/**
 * onClick listener for the join button in volunteer program detail screen
 */

class JoinRequestClickListener implements View.OnClickListener {
    /**
     * Every click sends a join request; there is no leave path from this button.
     */
    final VolunteersProgramsDetail detail;

    JoinRequestClickListener(VolunteersProgramsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.joinVolunteer();
    }
}
