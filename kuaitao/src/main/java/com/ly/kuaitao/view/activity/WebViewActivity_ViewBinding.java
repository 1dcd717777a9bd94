/*
 * Looks up seven views of WebViewActivity under a root view, the window's decor view by default,
 * and assigns them to its fields. Each lookup is required, so a missing id or a wrong view type
 * fails while the binding is built. No click listeners are set here, because WebViewActivity
 * attaches its own in initView, so unbind only nulls the seven fields.
 */
package com.ly.kuaitao.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;
import com.ly.kuaitao.widget.MultipleStatusView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mNumberProgressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.im_item_finish, "field 'btnFinish'", ImageView.class);
    target.btnH5Refresh = Utils.findRequiredViewAsType(source, R.id.btn_h5_refresh, "field 'btnH5Refresh'", ImageView.class);
    target.btnH5Close = Utils.findRequiredViewAsType(source, R.id.btn_h5_close, "field 'btnH5Close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind call throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.mWebView = null;
    target.mNumberProgressBar = null;
    target.tvTitle = null;
    target.btnFinish = null;
    target.btnH5Refresh = null;
    target.btnH5Close = null;
  }
}
