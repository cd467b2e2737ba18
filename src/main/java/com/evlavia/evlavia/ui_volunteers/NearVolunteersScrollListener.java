package com.evlavia.evlavia.ui_volunteers;

import android.support.v7.widget.RecyclerView;

/**
 * Requests the next page of nearby volunteers once the last row is visible, but only while the
 * previous reply was a full page or a failure.
 */
class NearVolunteersScrollListener extends RecyclerView.OnScrollListener {

    final NearVolunteersFragment fragment;

    NearVolunteersScrollListener(NearVolunteersFragment fragment){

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
                    // Cleared before loading so that the scroll events that follow cannot start a
                    // second request for the same page.
                    fragment.hasMore = false;


                    fragment.loadNearVolunteers();
                }
            }
        }
    }
}
