/*
 * Wires the upload button of UploadVideoActvitiy to its upload method through a
 * DebouncingOnClickListener, which ignores clicks that follow one another too closely, and keeps
 * the button so that unbind can detach the listener. The button must exist in the source view, or
 * an exception naming the method is thrown. unbind throws if it is called twice.
 */
package com.ly.kuaitao.view.activity.shortvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class UploadVideoActvitiy_ViewBinding implements Unbinder {
  private UploadVideoActvitiy target;

  private View uploadButton;

  @UiThread
  public UploadVideoActvitiy_ViewBinding(UploadVideoActvitiy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadVideoActvitiy_ViewBinding(final UploadVideoActvitiy target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'upload'");
    uploadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference to the activity along with the stored button.
    uploadButton.setOnClickListener(null);
    uploadButton = null;
  }
}
