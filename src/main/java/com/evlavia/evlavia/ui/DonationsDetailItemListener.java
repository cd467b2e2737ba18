/*
 * Turns a tap on a list row into confirmRequest on the donation detail screen, with that row's
 * position; long presses do nothing.
 */
package com.evlavia.evlavia.ui;

import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class DonationsDetailItemListener implements ItemClickListener {

    final MightyDonationsDetail detail;

    DonationsDetailItemListener(MightyDonationsDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(View view, final int position) {
        detail.confirmRequest(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
