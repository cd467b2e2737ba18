package com.evlavia.evlavia.ui;

import android.support.v7.widget.RecyclerView;

/**
 * End-of-list check for GiveFragment. isLoading must be true to load and is cleared before
 * loadAsks.
 */
class GenericScrollListener extends RecyclerView.OnScrollListener {

    final GiveFragment fragment;

    GenericScrollListener(GiveFragment giveFragment) {
        this.fragment = giveFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            // pastVisibleItems holds the child count and visibleItemCount holds the first visible
            // position. Their sum is compared with totalItemCount.
            fragment.pastVisibleItems = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.visibleItemCount = fragment.layoutManager.findFirstVisibleItemPosition();

            if (fragment.isLoading) {
                if ((fragment.pastVisibleItems + fragment.visibleItemCount) >= fragment.totalItemCount) {
                    fragment.isLoading = false;
                    fragment.loadAsks();
                }
            }
        }
    }
}
