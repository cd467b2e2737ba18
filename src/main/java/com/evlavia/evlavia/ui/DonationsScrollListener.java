/*
 * Loads the next page of donations when a downward scroll brings the end of the list on screen and
 * donationsHasMore is set. It copies the layout counts onto the fragment first.
 */
package com.evlavia.evlavia.ui;

import android.support.v7.widget.RecyclerView;

class DonationsScrollListener extends RecyclerView.OnScrollListener {

    final MightyFragment fragment;

    DonationsScrollListener(MightyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            fragment.donationsChildCount = fragment.donationsLayoutManager.getChildCount();
            fragment.donationsItemCount = fragment.donationsLayoutManager.getItemCount();
            fragment.donationsFirstVisible = fragment.donationsLayoutManager.findFirstVisibleItemPosition();

            if (fragment.donationsHasMore) {
                // The last row is on screen: for example 5 children from first visible 15 with 20
                // items gives 5 + 15 >= 20, so the next page loads.
                if ((fragment.donationsChildCount + fragment.donationsFirstVisible) >= fragment.donationsItemCount) {
                    fragment.donationsHasMore = false;
                    fragment.loadDonations();
                }
            }
        }
    }
}
