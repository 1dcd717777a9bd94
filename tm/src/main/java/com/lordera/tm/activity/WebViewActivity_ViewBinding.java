/*
 * Binds the views of a WebViewActivity to its fields and later clears them, in ButterKnife's
 * generated style. The constructor looks up each view by id inside a root view and assigns it to
 * the activity; unbind sets those fields back to null and may run only once.
 */
package com.lordera.tm.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;
import com.lordera.tm.view.MWebview;
import com.lordera.tm.view.MultipleStatusView;
import com.lordera.tm.view.RewardTimerView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the activity's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // Fails if the id is absent or the view has another type; the quoted field name goes into
        // that error.
        target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mNumberProgressBar'", ProgressBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", MWebview.class);
        target.mRewardTimerView = Utils.findRequiredViewAsType(source, R.id.rewardtimerview, "field 'mRewardTimerView'", RewardTimerView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNumberProgressBar = null;
        target.tvTitle = null;
        target.multipleStatusView = null;
        target.mWebView = null;
        target.mRewardTimerView = null;
    }
}
