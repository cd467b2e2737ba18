/*
 * Asks the take fragment for its next page when a downward scroll brings the last row on screen
 * and hasMore is set. It copies the layout counts onto the fragment first.
 */
package com.evlavia.evlavia.ui;

import android.support.v7.widget.RecyclerView;

class TakeScrollListener extends RecyclerView.OnScrollListener {

    final TakeFragment fragment;

    TakeScrollListener(TakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            fragment.childCount = fragment.layoutManager.getChildCount();
            fragment.itemCount = fragment.layoutManager.getItemCount();
            fragment.firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();

            if (fragment.hasMore) {
                // For example, 8 rows from first visible 12 with 20 items gives 8 + 12 >= 20,
                // which triggers loadTakes.
                if ((fragment.childCount + fragment.firstVisible) >= fragment.itemCount) {
                    fragment.hasMore = false;
                    fragment.loadTakes();
                }
            }
        }
    }
}
