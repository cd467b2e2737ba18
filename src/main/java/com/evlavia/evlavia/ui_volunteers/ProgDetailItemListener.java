/*
 * Item click listener bound to a VolunteerMightyMyProgDetail screen, kept in a final field set by
 * the constructor; neither tap nor long press runs any code.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.view.View;

import com.evlavia.evlavia.listener.ItemClickListener;

class ProgDetailItemListener implements ItemClickListener {

    final VolunteerMightyMyProgDetail detail;

    ProgDetailItemListener(VolunteerMightyMyProgDetail detail){

        this.detail=detail;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
