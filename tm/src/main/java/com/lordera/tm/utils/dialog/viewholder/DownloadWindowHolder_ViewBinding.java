/*
 * Binds DownloadWindowHolder to its inflated view. The constructor looks up each required view
 * under source, casts it and stores it in the holder, and attaches debouncing click listeners that
 * forward install and close taps to the holder's methods of the same names. unbind nulls the
 * holder's view fields and removes both listeners, and may run only once.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class DownloadWindowHolder_ViewBinding implements Unbinder {
  private DownloadWindowHolder target;

  /**
   * The install and close buttons are kept here so unbind can remove their listeners; the install
   * button is also exposed to the holder as a field.
   */
  private View view2131230844;

  private View view2131230843;

  public DownloadWindowHolder_ViewBinding(final DownloadWindowHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, with the quoted description in the message, when
    // the id is absent from source or the view has another type.
    target.ivWindowDownloadIcon = Utils.findRequiredViewAsType(source, R.id.iv_window_download_icon, "field 'ivWindowDownloadIcon'", ImageView.class);
    target.tvWindowDownloadName = Utils.findRequiredViewAsType(source, R.id.tv_window_download_name, "field 'tvWindowDownloadName'", TextView.class);
    target.tvWindowDownloadContent = Utils.findRequiredViewAsType(source, R.id.tv_window_download_content, "field 'tvWindowDownloadContent'", TextView.class);
    target.pbWindowDownoladProgress = Utils.findRequiredViewAsType(source, R.id.pb_window_downolad_progress, "field 'pbWindowDownoladProgress'", ProgressBar.class);
    target.tvWindowDownoladProgressText = Utils.findRequiredViewAsType(source, R.id.tv_window_downolad_progress_text, "field 'tvWindowDownoladProgressText'", TextView.class);
    target.flWindowDownloadProgressContainer = Utils.findRequiredViewAsType(source, R.id.fl_window_download_progress_container, "field 'flWindowDownloadProgressContainer'", FrameLayout.class);
    // The install button is both a field and a click target, so it is found once as a View for the
    // listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_window_download_install, "field 'btnWindowDownloadInstall' and method 'btnWindowDownloadInstall'");
    target.btnWindowDownloadInstall = Utils.castView(view, R.id.btn_window_download_install, "field 'btnWindowDownloadInstall'", TextView.class);
    view2131230844 = view;
    // Butterknife's debouncing listener ignores further clicks until its re-enable posted to the
    // main thread has run, so a fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnWindowDownloadInstall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_window_download_close, "method 'btnWindowDownloadClose'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnWindowDownloadClose();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWindowDownloadIcon = null;
    target.tvWindowDownloadName = null;
    target.tvWindowDownloadContent = null;
    target.pbWindowDownoladProgress = null;
    target.tvWindowDownoladProgressText = null;
    target.flWindowDownloadProgressContainer = null;
    target.btnWindowDownloadInstall = null;

    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
  }
}
