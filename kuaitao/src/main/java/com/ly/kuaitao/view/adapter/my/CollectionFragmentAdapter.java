/*
 * Pages through a list of lazily loading fragments, serving each page from fragmentAt and titling
 * it with that fragment's page name. The three data hooks that OpenPagerAdapter requires return
 * constants: null data, never the same data, and position 0.
 */
package com.ly.kuaitao.view.adapter.my;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ly.kuaitao.view.adapter.shortvideo.OpenPagerAdapter;
import com.ly.kuaitao.view.fragment.LazyBaseFragment;

import java.util.List;

public class CollectionFragmentAdapter extends OpenPagerAdapter {

    private List<LazyBaseFragment> fragments;

    @Override
    protected Object getItemData(int position) {
        return null;
    }

    @Override
    protected boolean isSameData(Object a, Object b) {
        return false;
    }

    @Override
    protected int findPosition(Object object) {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentAt(position);
    }

    public CollectionFragmentAdapter(FragmentManager fm, @NonNull List<LazyBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * List.get throws IndexOutOfBoundsException for a position outside the list, and both getItem
     * and getPageTitle rely on this lookup.
     */
    public LazyBaseFragment fragmentAt(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        LazyBaseFragment fragment = fragmentAt(position);
        return fragment.getPageName();
    }
}
