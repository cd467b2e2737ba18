/*
 * Forwards clicks on a view to the joinVolunteer method of the VolunteerMightyMyJoinsDetail screen
 * given to the constructor.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.view.View;

class JoinDetailClickListener implements View.OnClickListener {

    final VolunteerMightyMyJoinsDetail detail;

    JoinDetailClickListener(VolunteerMightyMyJoinsDetail detail){

        this.detail=detail;
    }

    @Override
    public void onClick(View view) {

        detail.joinVolunteer();
    }
}
