/*
 * Base for pages that set themselves up at once in onCreateView. It inflates getLayoutId() into
 * the container without attaching it, binds views with ButterKnife, and then calls initView,
 * initData and initListener in that order. onAttach stores the context, the host activity and the
 * application for subclasses and for the openActivity helpers.
 */
package com.ly.kuaitao.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ly.kuaitao.TaoApplication;

/**
 * Base page that loads at once (no visibility hint needed, so it also works in a plain
 * container): onCreateView inflates getLayoutId(), binds the views, then runs initView, initData
 * and initListener.
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public AppCompatActivity activity;
    public TaoApplication app;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // These casts require the host to be an AppCompatActivity and its application to be a
        // TaoApplication. Any other host throws ClassCastException during attach.
        this.activity = (AppCompatActivity) getActivity();
        this.app = (TaoApplication) this.activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before the three hooks, so the bound view fields are already set when
        // initView runs.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
