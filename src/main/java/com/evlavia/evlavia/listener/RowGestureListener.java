/*
 * Gesture listener behind RecyclerTouchListener's GestureDetector. It marks single taps as handled
 * and resolves a long press to the row under it.
 */
package com.evlavia.evlavia.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap (to RecyclerTouchListener) and a long press on a row (to the
 * ItemClickListener).
 */
class RowGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerView recyclerView;
    final ItemClickListener listener;

    RowGestureListener(RecyclerView recyclerView, ItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true is what makes GestureDetector.onTouchEvent return true on a tap's up
        // event, and RecyclerTouchListener turns that into onItemClick.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A press on empty space, or on a row without an adapter position, reports nothing.
        if (child != null && recyclerView.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
