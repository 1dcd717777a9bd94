/*
 * Binds `llContent` in `SettingActivity` and attaches a debounced click listener to the back view
 * that calls `onImItemBackClicked`. The back view is kept in a field so `unbind` can detach that
 * listener and clear the references. The single-argument constructor searches the window's decor
 * view.
 */
package com.lordera.tm.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The back view bound in the constructor. It is held only so `unbind` can remove its click
   * listener.
   */
  private View view2131230998;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_item_back, "method 'onImItemBackClicked'");
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImItemBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling `unbind` twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;

    view2131230998.setOnClickListener(null);
    view2131230998 = null;
  }
}
