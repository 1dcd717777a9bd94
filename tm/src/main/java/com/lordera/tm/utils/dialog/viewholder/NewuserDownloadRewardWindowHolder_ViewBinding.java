/*
 * Looks up the progress bar in the given view tree and stores it on the holder. On unbind it
 * clears that reference again, so the holder no longer keeps the view.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class NewuserDownloadRewardWindowHolder_ViewBinding implements Unbinder {
  private NewuserDownloadRewardWindowHolder target;

  public NewuserDownloadRewardWindowHolder_ViewBinding(NewuserDownloadRewardWindowHolder target,
      View source) {
    this.target = target;

    target.progressbarNewuserRewardResultProgress = Utils.findRequiredViewAsType(source, R.id.progressbar_newuser_reward_result_progress, "field 'progressbarNewuserRewardResultProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewuserDownloadRewardWindowHolder target = this.target;
    // A second unbind call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbarNewuserRewardResultProgress = null;
  }
}
