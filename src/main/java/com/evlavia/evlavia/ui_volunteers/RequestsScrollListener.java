package com.evlavia.evlavia.ui_volunteers;

import android.support.v7.widget.RecyclerView;

/**
 * End-of-list paging for volunteer requests. It triggers one load per full page received or
 * failed load.
 */
class RequestsScrollListener extends RecyclerView.OnScrollListener {

    final VolunteerRequestsFragment fragment;

    RequestsScrollListener(VolunteerRequestsFragment fragment){

        this.fragment=fragment;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {

            fragment.childCount = fragment.layoutManager.getChildCount();
            fragment.itemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is visible
            if (fragment.hasMore) {
                if ((fragment.childCount + fragment.firstVisible) >= fragment.itemCount) {
                    // Cleared before loading so that only one request is made until the next full
                    // page arrives or the load fails.
                    fragment.hasMore = false;

                    fragment.loadRequests();
                }
            }
        }
    }
}
