/*
 * Opens GiveDetail from GiveFragment when an ask row is tapped, using the fragment's activity as
 * the context. Long presses do nothing.
 */
package com.evlavia.evlavia.ui;

import android.content.Intent;
import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class AskItemClickListener implements ItemClickListener {
    final GiveFragment giveFragment;

    AskItemClickListener(GiveFragment giveFragment) {
        this.giveFragment = giveFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the position is passed; GiveDetail code looks the item up in GiveFragment.asks by
        // that index.
        giveFragment.startActivity(new Intent(giveFragment.getActivity(), GiveDetail.class).putExtra("position", position));
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
