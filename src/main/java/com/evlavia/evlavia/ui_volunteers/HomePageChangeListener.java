/*
 * Keeps VolunteerHome's floating button and navigation bar in step with the pager, and records the
 * selected page index in AppUtils.currentPage.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlavia.evlavia.util.AppUtils;

/**
 * Page change listener for the pager in VolunteerHome
 */

class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final VolunteerHome home;

    HomePageChangeListener(VolunteerHome home) {
        this.home = home;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the page at index 2 hides the floating button. INVISIBLE keeps its space in the
        // layout.
        if (position == 2) home.floatingButton.setVisibility(View.INVISIBLE);
        else home.floatingButton.setVisibility(View.VISIBLE);
        home.navigationBar.setSelectedNavigationItem(position);
        AppUtils.currentPage = position;
    }
}
