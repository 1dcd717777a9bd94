/*
 * Looks up the four `SearchActivity` views by id in the given root view and assigns them to the
 * activity's package-private fields. `unbind` sets them back to null. The single-argument
 * constructor uses the window's decor view as the root. The required-view lookups throw if an id
 * is absent.
 */
package com.lordera.tm.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.et_search_bar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'et_search_bar'", EditText.class);
    target.iv_search_result_empty = Utils.findRequiredViewAsType(source, R.id.iv_search_result_empty, "field 'iv_search_result_empty'", LinearLayout.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second `unbind` throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.et_search_bar = null;
    target.iv_search_result_empty = null;
    target.rvSearchResult = null;
  }
}
