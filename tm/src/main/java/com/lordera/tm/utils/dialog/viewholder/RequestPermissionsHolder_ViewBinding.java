/*
 * Finds the confirm view, checks that it is a TextView and stores it on the permission holder;
 * unbind sets it back to null and throws if already cleared.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class RequestPermissionsHolder_ViewBinding implements Unbinder {
  private RequestPermissionsHolder target;

  public RequestPermissionsHolder_ViewBinding(RequestPermissionsHolder target, View source) {
    this.target = target;

    // Fails with an exception if btn_confirm is missing from the layout.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestPermissionsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
  }
}
