/*
 * Runs on the RecyclerView of BloodDonorsFragment, storing the layout manager's counts in the
 * fragment's fields and calling its loadDonors.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.support.v7.widget.RecyclerView;

/**
 * Requests the next page when a downward scroll reaches the last row and hasMore allows another
 * fetch.
 */
class DonorsScrollListener extends RecyclerView.OnScrollListener {
    final BloodDonorsFragment bloodDonorsFragment;

    DonorsScrollListener(BloodDonorsFragment bloodDonorsFragment) {
        this.bloodDonorsFragment = bloodDonorsFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0)     //check for scroll down
        {
            bloodDonorsFragment.visibleItemCount = bloodDonorsFragment.layoutManager.getChildCount();
            bloodDonorsFragment.totalItemCount = bloodDonorsFragment.layoutManager.getItemCount();
            bloodDonorsFragment.firstVisiblePosition = bloodDonorsFragment.layoutManager.findFirstVisibleItemPosition();

            if (bloodDonorsFragment.hasMore) {
                // End reached when visible rows plus the first visible index cover the total: with
                // 10 rows, first visible 4 and 6 visible, 4 + 6 >= 10 triggers a load.
                if ((bloodDonorsFragment.visibleItemCount + bloodDonorsFragment.firstVisiblePosition) >= bloodDonorsFragment.totalItemCount) {
                    // Cleared before the request so further scroll events cannot start a second
                    // fetch until the callback answers.
                    bloodDonorsFragment.hasMore = false;

                    bloodDonorsFragment.loadDonors();
                }
            }
        }
    }
}
