package com.ly.kuaitao.view.adapter.game;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link android.support.v4.view.PagerAdapter} that keeps destroyed item views in a
 * {@link RecycleBin} per view type and hands them back for reuse.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
  /**
   * Returned by getItemViewType for positions whose views are never reused and never kept in the
   * bin.
   */
  static final int NO_TYPE = -1;
  private final RecycleBin recycleBin;

  public RecyclingPagerAdapter() {
    this(new RecycleBin());
  }

  RecyclingPagerAdapter(RecycleBin recycleBin) {
    this.recycleBin = recycleBin;
    // This runs from the constructor, before any subclass fields are set. An overriding
    // getViewTypeCount must not depend on them.
    recycleBin.setViewTypeCount(getViewTypeCount());
  }

  @Override public void notifyDataSetChanged() {
    // Drops scrap views built for the old data so getView never receives one of them after the
    // change.
    recycleBin.clear();
    super.notifyDataSetChanged();
  }

  @Override public final Object instantiateItem(ViewGroup container, int position) {
    int type = getItemViewType(position);
    View view = null;
    if (type != NO_TYPE) {
      // This is the convertView handed to getView, which may be null.
      View scrap = recycleBin.getScrapView(position, type);
      view = getView(position, scrap, container);
    } else {
      view = getView(position, null, container);
    }

    container.addView(view);

    return view;
  }

  @Override public final void destroyItem(ViewGroup container, int position, Object object) {
    // The view leaves the container first, then is kept by type for reuse.
    container.removeView((View) object);
    View view = (View) object;
    int type = getItemViewType(position);
    if (type != NO_TYPE) {
      recycleBin.addScrapView(view, position, type);
    }
  }

  @Override public final boolean isViewFromObject(View view, Object o) {
    // Each page object is the view itself, as returned by instantiateItem.
    return view == o;
  }

  public int getViewTypeCount() {
    return 1;
  }

  public int getItemViewType(int position) {
    return 0;
  }

  /**
   * Returns the view for the item at the given position.
   *
   * @param position The position of the item.
   * @param convertView A recycled view of the same type to reuse, or null.
   * @param parent The container the view will be added to.
   * @return The view for the item.
   */
  public abstract View getView(int position, View convertView, ViewGroup parent);
}
