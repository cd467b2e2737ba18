/*
 * Starts VolunteersProgramsDetail when a row of VolunteerRequestsFragment is tapped, sending the
 * row index as the "position" extra; long presses are ignored.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class RequestsItemListener implements ItemClickListener {

    final VolunteerRequestsFragment fragment;

    RequestsItemListener(VolunteerRequestsFragment fragment){

        this.fragment=fragment;
    }
    @Override
    public void onItemClick(View view, int position) {

        fragment.startActivity(new Intent(fragment.getActivity(), VolunteersProgramsDetail.class).putExtra("position", position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
