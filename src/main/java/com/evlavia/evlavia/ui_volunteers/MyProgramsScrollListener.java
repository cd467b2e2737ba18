package com.evlavia.evlavia.ui_volunteers;

import android.support.v7.widget.RecyclerView;

/**
 * Fetches the next page of "my programs" once the user scrolls down to the end of the list, but
 * only if the previous reply was a full page or a failure.
 */
class MyProgramsScrollListener extends RecyclerView.OnScrollListener {

    final MyVolunteerFragment fragment;

    MyProgramsScrollListener(MyVolunteerFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls are ignored. For example, 6 children plus first visible index 4 is at
        // least 10 items, so the last row is on screen.
        if (dy > 0) {

            fragment.myChildCount = fragment.myProgramsLayoutManager.getChildCount();
            fragment.myItemCount = fragment.myProgramsLayoutManager.getItemCount();
            fragment.myFirstVisible = fragment.myProgramsLayoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is visible
            if (fragment.myProgramsHasMore) {
                if ((fragment.myChildCount + fragment.myFirstVisible) >= fragment.myItemCount) {
                    // Cleared before loading so that later scroll events cannot request the same
                    // page again.
                    fragment.myProgramsHasMore = false;

                    fragment.loadMyPrograms();
                }
            }
        }
    }
}
