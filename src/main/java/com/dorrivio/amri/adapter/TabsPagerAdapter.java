/*
 * Supplies a two-page pager whose pages are each a new FragmentColor; getItem builds the page for
 * an index and getCount fixes the total at two.
 */
package com.dorrivio.amri.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import lannotix.dorrivio.com.payfortpay.FragmentColor;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {

        Fragment fragment = null;
        // Any index other than 0 or 1 returns null; getCount keeps the pager from asking for one.
        switch (index) {
            case 0:
            	fragment = new FragmentColor();
            	break;
            case 1:
            	fragment = new FragmentColor();
            	break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
