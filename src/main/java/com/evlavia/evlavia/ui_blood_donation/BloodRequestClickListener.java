/*
 * Opens BloodRequestsDetail for a tapped request and passes the row index as the "position" extra,
 * which the detail screen uses to read the static BloodRequestsFragment.bloodRequests list; long
 * presses are ignored.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class BloodRequestClickListener implements ItemClickListener {

    final BloodRequestsFragment fragment;

    BloodRequestClickListener(BloodRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.startActivity(new Intent(fragment.getActivity(), BloodRequestsDetail.class).putExtra("position", position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
