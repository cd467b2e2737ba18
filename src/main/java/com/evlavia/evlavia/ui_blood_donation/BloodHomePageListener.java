package com.evlavia.evlavia.ui_blood_donation;

import android.support.v4.view.ViewPager;

import com.evlavia.evlavia.util.AppUtils;

/**
 * Keeps the action bar tab in step with the swiped page and records the index in
 * AppUtils.currentPage.
 */
class BloodHomePageListener extends ViewPager.SimpleOnPageChangeListener {

    final BloodHome home;

    BloodHomePageListener(BloodHome blood) {
        home = blood;
    }

    @Override
    public void onPageSelected(int position) {
        home.actionBar.setSelectedNavigationItem(position);
        AppUtils.currentPage = position;
    }
}
