/*
 * Loads the next page of blood requests when a downward scroll reaches the last loaded row and the
 * fragment allows more.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.support.v7.widget.RecyclerView;

class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    final BloodRequestsFragment fragment;

    InfiniteScrollListener(BloodRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or sideways scrolls, where dy is 0 or less, never trigger loading.
        if (dy > 0) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
            // For example, with 10 rows loaded, the first visible at 4 and 6 visible, 6 + 4 >= 10,
            // so a load starts.
            if (fragment.hasMore && (fragment.visibleItemCount + fragment.firstVisibleItem >= fragment.totalItemCount)) {
                fragment.hasMore = false;
                fragment.loadRequests();
            }
        }
    }
}
