/*
 * Opens TakeDetail for a tapped row of the take list and passes the row position as the "position"
 * extra; long presses do nothing.
 */
package com.evlavia.evlavia.ui;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class TakeItemListener implements ItemClickListener {

    final TakeFragment fragment;

    TakeItemListener(TakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.startActivity(new Intent(fragment.getActivity(), TakeDetail.class)
                .putExtra("position", position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
