/*
 * Opens DonorsListDetail for a tapped donor row, passing the row position it receives as the
 * "position" extra, which then indexes BloodDonorsFragment.donorsList; long presses do nothing.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class DonorItemTouchListener implements ItemClickListener {
    final BloodDonorsFragment bloodDonorsFragment;

    DonorItemTouchListener(BloodDonorsFragment bloodDonorsFragment) {
        this.bloodDonorsFragment = bloodDonorsFragment;
    }

    @Override
    public void onItemClick(View childView, int position) {
        bloodDonorsFragment.startActivity(new Intent(bloodDonorsFragment.getActivity(), DonorsListDetail.class).putExtra("position",position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
