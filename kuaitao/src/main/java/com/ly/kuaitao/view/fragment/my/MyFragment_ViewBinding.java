/*
 * Binds MyFragment's view fields from the inflated layout in the constructor and clears all of
 * them in unbind, which may run only once. It attaches no listeners; MyFragment sets those itself
 * in initView.
 */
package com.ly.kuaitao.view.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.kuaitao.R;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from the layout or the view
        // has another type. A layout edit that drops or retypes one of these views therefore fails
        // at bind time rather than later in initView.
        target.llFragmentMy = Utils.findRequiredViewAsType(source, R.id.ll_fragment_my, "field 'llFragmentMy'", LinearLayout.class);
        target.btnMyIlike = Utils.findRequiredViewAsType(source, R.id.btn_my_ilike, "field 'btnMyIlike'", FrameLayout.class);
        target.btnMyHis = Utils.findRequiredViewAsType(source, R.id.btn_my_his, "field 'btnMyHis'", FrameLayout.class);
        target.btnCbNowifiAutoplay = Utils.findRequiredViewAsType(source, R.id.btn_cb_nowifi_autoplay, "field 'btnCbNowifiAutoplay'", CheckBox.class);
        target.btnLlClearCache = Utils.findRequiredViewAsType(source, R.id.btn_ll_clear_cache, "field 'btnLlClearCache'", LinearLayout.class);
        target.btnLlCheckVersion = Utils.findRequiredViewAsType(source, R.id.btn_ll_check_version, "field 'btnLlCheckVersion'", LinearLayout.class);
        target.btnTvFeedback = Utils.findRequiredViewAsType(source, R.id.btn_tv_feedback, "field 'btnTvFeedback'", TextView.class);
        target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
        // llLikeHis is looked up as a plain View, so a view of any type may carry this id.
        target.llLikeHis = Utils.findRequiredView(source, R.id.ll_like_his, "field 'llLikeHis'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // target is cleared before the fields, so a second call throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled, MyFragment must not touch them until a new binding is
        // made.
        target.llFragmentMy = null;
        target.btnMyIlike = null;
        target.btnMyHis = null;
        target.btnCbNowifiAutoplay = null;
        target.btnLlClearCache = null;
        target.btnLlCheckVersion = null;
        target.btnTvFeedback = null;
        target.tvUserAgreement = null;
        target.tvPrivacyPolicy = null;
        target.tvCache = null;
        target.tvCurrentVersion = null;
        target.tvNewVersion = null;
        target.tvAbout = null;
        target.llLikeHis = null;
    }
}
