/*
 * Paging trigger for GiveFragment's list. On a downward scroll it copies the layout manager's
 * counts into the fragment's fields, and it loads more asks once the last item comes into view.
 */
package com.evlavia.evlavia.ui;

import android.support.v7.widget.RecyclerView;

/**
 * End-of-list check for GiveFragment. hasMore must be true to load and is cleared before
 * loadAsks.
 */
class AskListScrollListener extends RecyclerView.OnScrollListener {

    final GiveFragment fragment;

    AskListScrollListener(GiveFragment giveFragment) {
        this.fragment = giveFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Upward or still scrolls (dy <= 0) never load.
        if (dy > 0) {
            fragment.childCount = fragment.layoutManager.getChildCount();
            fragment.itemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();

            if (fragment.hasMore) {
                // Example: 5 visible rows starting at position 15 of 20 items give 15 + 5 = 20 >=
                // 20, so the next page loads.
                if ((fragment.childCount + fragment.firstVisible) >= fragment.itemCount) {
                    fragment.hasMore = false;
                    fragment.loadAsks();
                }
            }
        }
    }
}
