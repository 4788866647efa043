/*
 * Backs a ViewPager with two parallel lists, giving PagerSlidingTabStrip its titles.
 */
package com.torrador.azkar.ui.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments; titles.get(i) is the tab title of fragments.get(i).
 */
public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    List<String> titles;

    public TabsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int index) {
        // Returns the stored instance; FragmentPagerAdapter asks for it only when its manager
        // holds no fragment for that position.
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone, so titles needs at least as many entries.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
