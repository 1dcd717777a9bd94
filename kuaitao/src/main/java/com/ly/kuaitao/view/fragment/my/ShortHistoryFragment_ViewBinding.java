/*
 * Wires a ShortHistoryFragment to its inflated layout. The constructor finds the list, the status
 * view and the delete-all text by id and stores them in the fragment's fields, then sends taps on
 * the delete-all text to onViewClicked. unbind undoes each step, so the fragment must not use
 * those fields after it.
 */
package com.ly.kuaitao.view.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;
import com.ly.kuaitao.widget.MultipleStatusView;

public class ShortHistoryFragment_ViewBinding implements Unbinder {
  private ShortHistoryFragment target;

  /**
   * Kept apart from the fragment field so that unbind can still remove the click listener after
   * that field is set to null.
   */
  private View deleteAllView;

  @UiThread
  public ShortHistoryFragment_ViewBinding(final ShortHistoryFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the exception thrown when the id is missing or the
    // view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mainMultiplestatusview =
        Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'mainMultiplestatusview'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll' and method 'onViewClicked'");
    target.tvCollectionDeleteAll =
        Utils.castView(view, R.id.tv_collection_delete_all, "field 'tvCollectionDeleteAll'", TextView.class);
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortHistoryFragment target = this.target;
    // A second unbind fails here instead of working on views that are already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mainMultiplestatusview = null;
    target.tvCollectionDeleteAll = null;

    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
