package com.evlavia.evlavia;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlavia.evlavia.util.AppUtils;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener{
    final Home home;

    /**
     * Constructor
     * @param home : Home
     */

    PageChangeListener(Home home){
        this.home = home;
    }

    /**
     * Stores the selected page position, hides the floating button on the third page and selects the matching navigation item
     * @param position
     */

    @Override
    public void onPageSelected(int position) {
        // The position is stored both here and in AppUtils.currentPage; keep the two assignments
        // together so they agree.
        Home.currentPage = position;
        if(position == 2){
            home.floatingButton.setVisibility(View.INVISIBLE);
        }else{home.floatingButton.setVisibility(View.VISIBLE);}
        // The action bar selection follows the swipe, so the navigation index must match the page
        // index.
        home.actionBar.setSelectedNavigationItem(position);
        AppUtils.currentPage = position;
    }
}
