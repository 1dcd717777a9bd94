/*
 * Binds the two view stubs of WelcomeActivity to its fields and clears them again. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType throws an
 * exception naming the field if a view is missing or of the wrong type. unbind may run only once:
 * a second call throws because target is already null.
 */
package com.ly.kuaitao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.vsWelcome = Utils.findRequiredViewAsType(source, R.id.vs_welcome, "field 'vsWelcome'", ViewStub.class);
    target.vsWelcomeChoose = Utils.findRequiredViewAsType(source, R.id.vs_welcome_choose, "field 'vsWelcomeChoose'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsWelcome = null;
    target.vsWelcomeChoose = null;
  }
}
