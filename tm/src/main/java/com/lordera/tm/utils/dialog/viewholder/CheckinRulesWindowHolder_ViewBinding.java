/*
 * Binds CheckinRulesWindowHolder to its view: the constructor requires btn_i_know under source as
 * a TextView and stores it, and unbind clears that field.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class CheckinRulesWindowHolder_ViewBinding implements Unbinder {
  private CheckinRulesWindowHolder target;

  public CheckinRulesWindowHolder_ViewBinding(CheckinRulesWindowHolder target, View source) {
    this.target = target;

    target.btnIKnow = Utils.findRequiredViewAsType(source, R.id.btn_i_know, "field 'btnIKnow'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckinRulesWindowHolder target = this.target;
    // Calling unbind a second time throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnIKnow = null;
  }
}
