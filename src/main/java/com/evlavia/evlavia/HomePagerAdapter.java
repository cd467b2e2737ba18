/*
 * Hands a fixed array of fragments to a FragmentPagerAdapter: the page count is the array length,
 * and each position maps to the same fragment instance every time.
 */
package com.evlavia.evlavia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the given fragments as the pages of a home screen's pager, in order.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    final Fragment[] pages;

    public HomePagerAdapter(FragmentManager manager, Fragment... pages) {
        super(manager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment at this index is returned as given, never created anew, so position must
        // run from 0 to getCount() - 1.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
