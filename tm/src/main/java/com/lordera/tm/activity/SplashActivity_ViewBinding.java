/*
 * Binds SplashActivity's flSplashContainer to the required R.id.fl_content view, searching the
 * window's decor view by default. unbind() clears that field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.lordera.tm.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.flSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSplashContainer = null;
  }
}
