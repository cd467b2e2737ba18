/*
 * Opens VolunteerMightyMyJoinsDetail when a joined-program row is tapped, passing only the row
 * index as the "position" extra; the fragment is kept so it can start the activity.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class JoinedProgramsClickListener implements ItemClickListener {

    final MyVolunteerFragment fragment;

    JoinedProgramsClickListener(MyVolunteerFragment fragment){

        this.fragment=fragment;
    }
    @Override
    public void onItemClick(View view, int position) {

        fragment.startActivity(new Intent(fragment.getActivity(), VolunteerMightyMyJoinsDetail.class).putExtra("position", position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
