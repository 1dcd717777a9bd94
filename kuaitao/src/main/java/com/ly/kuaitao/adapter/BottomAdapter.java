/*
 * Serves the fragments in the order they were added: page n is the n-th fragment added, and the
 * page count is how many were added.
 */
package com.ly.kuaitao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a home screen: the fragments in the order they are added.
 */
public class BottomAdapter extends FragmentPagerAdapter {

    /**
     * getItem indexes this list directly, so every page must be added before the pager asks for
     * it.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public BottomAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
