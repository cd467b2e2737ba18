/*
 * Requests the next page of received items when a downward scroll brings the last row on screen
 * and receivedHasMore is set. It stores the layout counts on the fragment first.
 */
package com.evlavia.evlavia.ui;

import android.support.v7.widget.RecyclerView;

class ReceivedScrollListener extends RecyclerView.OnScrollListener {

    final MightyFragment fragment;

    ReceivedScrollListener(MightyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            fragment.receivedChildCount = fragment.receivedLayoutManager.getChildCount();
            fragment.receivedItemCount = fragment.receivedLayoutManager.getItemCount();
            fragment.receivedFirstVisible = fragment.receivedLayoutManager.findFirstVisibleItemPosition();

            if (fragment.receivedHasMore) {
                // For example, 4 rows shown from first visible 6 with 10 items gives 4 + 6 >= 10,
                // so the last row is visible and a page loads.
                if ((fragment.receivedChildCount + fragment.receivedFirstVisible) >= fragment.receivedItemCount) {
                    fragment.receivedHasMore = false;
                    fragment.loadReceived();
                }
            }
        }
    }
}
