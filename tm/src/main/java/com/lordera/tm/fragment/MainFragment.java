/*
 * A tab fragment that only supplies R.layout.fragment_main as its layout. Every lifecycle hook it
 * overrides is left empty.
 */
package com.lordera.tm.fragment;

import android.os.Bundle;

import com.lordera.tm.R;

public class MainFragment extends BaseTabFragment {

    @Override
    protected int bindLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }

    @Override
    protected void onFragmentShow() {

    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void onFragmentDestroy() {

    }

}
