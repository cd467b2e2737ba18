/*
 * Click handler bound to a VolunteerMightyMyProgDetail screen, which it keeps in a final field set
 * once by the constructor.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.view.View;

class ProgDetailClickListener implements View.OnClickListener {


    final VolunteerMightyMyProgDetail detail;

    ProgDetailClickListener(VolunteerMightyMyProgDetail detail){

        this.detail=detail;
    }


    @Override
    public void onClick(View view) {
    }
}
