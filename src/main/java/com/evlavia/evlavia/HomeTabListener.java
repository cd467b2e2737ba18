/*
 * Moves a ViewPager to the page whose index equals the selected tab's position. Unselecting or
 * reselecting a tab changes nothing.
 */
package com.evlavia.evlavia;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

/**
 * Shows the pager's page at the clicked action bar tab's position; the tabs are added in page
 * order.
 */
public class HomeTabListener implements ActionBar.TabListener {
    final ViewPager pager;

    public HomeTabListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // In Home, tapping the second tab gives position 1, so the pager shows page 1, which is
        // GiveFragment.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
