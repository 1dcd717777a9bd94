/*
 * Shows the settings layout and opens other activities when its entries are clicked. The click
 * methods are invoked by SettingFragment_ViewBinding, and the lifecycle hooks inherited from
 * BaseTabFragment are left empty.
 */
package com.lordera.tm.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lordera.tm.R;
import com.lordera.tm.activity.FeedBackActivity;
import com.lordera.tm.activity.WebViewActivity;

public class SettingFragment extends BaseTabFragment {
    @Override
    protected int bindLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentShow() {

    }


    public void onLlOpinionClicked() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));

    }

    public void onRlUserAgreementClicked() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The base address comes from the tm.admin.url system property, with a built-in default
        // when it is unset, and the page path is appended to it directly, so a property value
        // needs a trailing slash.
        intent.putExtra("URL", System.getProperty("tm.admin.url", "http://admin.app.example/") + "static/userPrivacy.html");
        startActivity(intent);
    }

    public void onRlPrivacyPolicyClicked() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", System.getProperty("tm.admin.url", "http://admin.app.example/") + "static/privacyPolicy.html");
        startActivity(intent);
    }
}
