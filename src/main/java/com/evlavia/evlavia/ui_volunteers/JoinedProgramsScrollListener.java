package com.evlavia.evlavia.ui_volunteers;

import android.support.v7.widget.RecyclerView;

/**
 * Same end-of-list paging as for "my programs", here applied to the joined programs list, its own
 * counters and its own hasMore flag.
 */
class JoinedProgramsScrollListener extends RecyclerView.OnScrollListener {

    final MyVolunteerFragment fragment;

    JoinedProgramsScrollListener(MyVolunteerFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {

            fragment.joinedChildCount = fragment.joinedProgramsLayoutManager.getChildCount();
            fragment.joinedItemCount = fragment.joinedProgramsLayoutManager.getItemCount();
            fragment.joinedFirstVisible = fragment.joinedProgramsLayoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is visible
            if (fragment.joinedProgramsHasMore) {
                if ((fragment.joinedChildCount + fragment.joinedFirstVisible) >= fragment.joinedItemCount) {
                    // Cleared before the request so that repeated onScrolled calls at the bottom
                    // start only one load per page.
                    fragment.joinedProgramsHasMore = false;


                    fragment.loadJoinedPrograms();
                }
            }
        }
    }
}
