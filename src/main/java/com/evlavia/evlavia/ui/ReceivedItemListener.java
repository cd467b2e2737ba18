/*
 * Opens MightyReceivedDetail for a tapped row of the received list and passes the row position as
 * the "position" extra; long presses do nothing.
 */
package com.evlavia.evlavia.ui;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class ReceivedItemListener implements ItemClickListener {

    final MightyFragment fragment;

    ReceivedItemListener(MightyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.startActivity(new Intent(fragment.getActivity(), MightyReceivedDetail.class)
                .putExtra("position", position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
