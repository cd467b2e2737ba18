/*
 * Callback that RecyclerTouchListener and RowGestureListener call with the touched row view and
 * its adapter position.
 */
package com.evlavia.evlavia.listener;

import android.view.View;

/**
 * A tap or a long press on a RecyclerView row, with the row's adapter position.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
