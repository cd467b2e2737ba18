/*
 * Feeds every intercepted RecyclerView touch into a GestureDetector built on RowGestureListener.
 * When a single tap completes, the detector returns true, and this class then calls onItemClick
 * for the row under the touch. Long presses reach the same listener from RowGestureListener
 * itself, so both paths share the instance passed to the constructor.
 */
package com.evlavia.evlavia.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes taps and long presses on the rows of a RecyclerView to an ItemClickListener, by adapter
 * position. Touches are never consumed, so scrolling works as usual.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final ItemClickListener listener;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new RowGestureListener(recyclerView, listener));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector comes first in the condition, so it sees every event, even one that is not
        // over a row. Putting the child check first would hide down events from it. Rows with
        // NO_POSITION, such as rows not yet bound, are skipped.
        if (gestureDetector.onTouchEvent(e) && child != null
                && recyclerView.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
