/*
 * Backs a ViewPager with one fragment per page and tracks, for each position, a PageItem that
 * pairs the fragment with the data it was built from. Between startUpdate and finishUpdate,
 * instantiateItem and destroyItem queue adds and removes on one shared transaction, and
 * finishUpdate commits it at once. When data changes, getItemPosition asks the subclass, through
 * isSameData and findPosition, where each page's data now sits and records that in the PageItem.
 * compactItems then moves items to those positions. saveState and restoreState carry saved
 * fragment states and live fragment references across recreation in one Bundle.
 */
package com.ly.kuaitao.view.adapter.shortvideo;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class OpenPagerAdapter<T> extends PagerAdapter {
    private static final String TAG = "FragmentStatePagerAdapt";
    private static final boolean DEBUG = false;

    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by instantiateItem or destroyItem and reused until finishUpdate commits it and
     * resets it to null, so one pager update makes one commit.
     */
    private FragmentTransaction curTransaction = null;

    /**
     * Indexed by page position: a slot holds the state saved when that page was destroyed, or
     * null. instantiateItem applies it to the next fragment built for that position.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Sparse list indexed by position, with null wherever no page is live; compactItems replaces
     * it wholesale.
     */
    private ArrayList<PageItem<T>> items = new ArrayList<>();
    /**
     * Remembered so setPrimaryItem can switch this fragment's menu and visibility hint off when
     * another page becomes current.
     */
    private Fragment primaryFragment = null;
    /**
     * Set by getItemPosition and cleared by compactItems, so compaction runs only after positions
     * may have been rewritten.
     */
    private boolean dataChanged = false;

    public OpenPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    protected Fragment getFragment(int position) {
        // Returns null when position is past the end of items or its slot holds no page.
        PageItem<T> item = items.size() > position ? items.get(position) : null;
        return item != null ? item.fragment : null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id, so a container without one cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (items.size() > position) {
            PageItem<T> item = items.get(position);
            if (item != null) {
                // A live item whose recorded position still matches is reused. One whose position
                // was rewritten by getItemPosition means the list is out of order, so it is
                // compacted first.
                if (item.position == position) {
                    return item;
                }

                // compact items
                compactItems();
            }
        }

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // The subclass builds a fresh fragment, and any state saved when this position was last
        // destroyed is applied before the fragment is added.
        Fragment fragment = getItem(position);
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls so set(position) has a slot; for example, size 2 and position 4 add
        // three nulls.
        while (items.size() <= position) {
            items.add(null);
        }
        // New pages start hidden, and setPrimaryItem turns menu and visibility hint on for the
        // current page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        PageItem<T> pageItem = new PageItem<T>(fragment, getItemData(position), position);
        items.set(position, pageItem);
        // Only queued here; the fragment is attached when finishUpdate commits.
        curTransaction.add(container.getId(), fragment);
        return pageItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageItem<T> pageItem = (PageItem<T>) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // The manager can save state only for an added fragment. Otherwise null overwrites the
        // slot, so an older state is not applied later.
        savedStates.set(position, pageItem.fragment.isAdded()
                ? fragmentManager.saveFragmentInstanceState(pageItem.fragment)
                : null);
        items.set(position, null);

        curTransaction.remove(pageItem.fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        PageItem<T> pageItem = (PageItem<T>) object;
        Fragment fragment = pageItem.fragment;
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // Runs the queued adds and removes synchronously, so each new fragment's view exists
            // before isViewFromObject compares against it. Committing still works after the
            // activity has saved its state.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        PageItem<T> pageItem = (PageItem<T>) object;
        // The object is the PageItem returned by instantiateItem, so a view matches when it is
        // that item's fragment view.
        return pageItem.fragment.getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        dataChanged = true;
        @SuppressWarnings("unchecked")
        PageItem<T> pageItem = (PageItem<T>) object;
        // Finds the item by identity in the current list; an item no longer present is reported as
        // unchanged.
        int oldPosition = items.indexOf(pageItem);
        if (oldPosition >= 0) {
            // Unchanged data at the old index keeps the page. Otherwise findPosition gives the new
            // index, or POSITION_NONE when the data is gone, and that value is written to the item
            // for compactItems. For example, data moved from 1 to 3 sets position 3 and returns 3.
            if (isSameData(pageItem.data, getItemData(oldPosition))) {
                return POSITION_UNCHANGED;
            }

            PageItem<T> item = items.get(oldPosition);
            int newPosition = findPosition(pageItem.data);
            newPosition = newPosition >= 0 ? newPosition : POSITION_NONE;
            if (item != null) {
                item.position = newPosition;
            }
            return newPosition;
        }
        return POSITION_UNCHANGED;
    }

    /**
     * Must return the current index of data, or a negative value when it is no longer present.
     */
    protected abstract int findPosition(T data);

    protected abstract boolean isSameData(final T data1, final T data2);

    protected abstract T getItemData(int position);

    @Override
    public void notifyDataSetChanged() {
        // super makes the pager recheck its pages, which calls getItemPosition for each live page
        // before compaction.
        super.notifyDataSetChanged();
        compactItems();
    }

    private void compactItems() {
        if (dataChanged == false) {
            return;
        }
        dataChanged = false;

        // Rebuilds items with each live item at its recorded position and drops those marked
        // negative. For example, A at 0 with position 0, B at 1 with position 2 and C at 2 with
        // POSITION_NONE give [A, null, B].
        ArrayList<PageItem<T>> newItems = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            newItems.add(null);
        }
        for (PageItem<T> item : items) {
            if (item == null) {
                continue;
            }
            if (item.position < 0) {
                continue;
            }
            while (newItems.size() <= item.position) {
                newItems.add(null);
            }
            newItems.set(item.position, item);
        }
        items = newItems;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // A Bundle is created only when there is something to save, so the result is null when
        // there are no saved states and no added fragments.
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for (int i = 0; i < items.size(); i++) {
            PageItem<T> pageItem = items.get(i);
            if (pageItem == null) {
                continue;
            }
            Fragment f = pageItem.fragment;
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // Each added fragment is stored by reference under f plus its index, which
                // restoreState parses back.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            items.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                // Only fragment keys start with f; the states key is skipped.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (items.size() <= index) {
                            items.add(null);
                        }
                        f.setMenuVisibility(false);
                        // Page data comes from getItemData, so the subclass must already hold its
                        // data when state is restored.
                        PageItem<T> pageItem = new PageItem<>(f, getItemData(index), index);
                        items.set(index, pageItem);
                    } else {
                        Log.w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    public abstract Fragment getItem(int position);

    protected Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    /**
     * Returns null for negative or out-of-range positions and for empty slots.
     */
    protected Fragment findFragment(int position) {
        PageItem<T> item = position >= 0 && position < items.size()
                ? items.get(position) : null;
        return item != null ? item.fragment : null;
    }

    /**
     * 页面信息
     *
     * @param <D> 页面绑定的数据对象
     */
    protected static class PageItem<D> {
        Fragment fragment;
        D data;
        /**
         * Rewritten by getItemPosition when the data moves; POSITION_NONE marks the page to be
         * dropped by compactItems.
         */
        int position;

        public PageItem(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }
}
