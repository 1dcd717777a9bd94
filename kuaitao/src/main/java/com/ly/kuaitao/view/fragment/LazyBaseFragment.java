/*
 * Gives fragments a lazily loaded, reusable view. onCreateView inflates and binds the layout once
 * per cached view, and loadIfReady runs initView, initData and initListener only when a fresh view
 * exists and the page is visible to the user. Visibility comes through setUserVisibleHint, so the
 * first load happens on whichever comes second, onCreateView or a true hint. After that, each
 * further loadIfReady while visible calls refreshData instead. The class also keeps context,
 * activity and app from onAttach and offers helpers to start activities.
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

import java.lang.ref.WeakReference;

public abstract class LazyBaseFragment extends Fragment {
    /**
     * Set once the three init methods have run; cleared whenever a new view is inflated.
     */
    public boolean isDataLoaded = false;//表示页面数据是否加载过
    protected boolean visibleToUser;//当前Fragment是否可见
    private boolean needsLoad = false; //标识当前Fragment的数据是否需要加载（只有需要加载和第一次可见的情况下才需要加载）
    public Context context;
    public AppCompatActivity activity;
    public TaoApplication app;
    /**
     * When true, every onPause calls onInvisible, even if the hint was already false.
     */
    public boolean stopOnPause = true;
    /**
     * Held weakly, so the view can be collected while the fragment lives; a cleared reference
     * leads to a fresh inflate and a full reload.
     */
    protected WeakReference<View> cachedView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = (AppCompatActivity) getActivity();
        // Throws ClassCastException unless the host is an AppCompatActivity whose application is a
        // TaoApplication.
        this.app = (TaoApplication) this.activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cachedView == null || cachedView.get() == null) {
            View view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this,view);
            cachedView = new WeakReference<>(view);
            // needsLoad is set only here. isDataLoaded is cleared so that a view re-inflated
            // after the first load also gets initView, initData and initListener.
            needsLoad = true;
            isDataLoaded = false;
            loadIfReady();
        } else {
            // 复用已创建的视图，先从原父布局中移除
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        return cachedView.get();
    }

    /**
     * 界面可见性发生改变
     */
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint before the first load is ignored, so visibleToUser keeps its earlier value.
        if (this.getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        } else if (isDataLoaded) {
            visibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (stopOnPause) {
            onInvisible();
        }
    }

    /**
     * Fragment被设置为不可见时
     */
    protected void onInvisible() {
    }

    //Fragment可见时调用
    protected void onVisible() {
        loadIfReady();
    }

    /**
     * 可见时：已加载过则刷新数据，首次则初始化界面、数据和监听
     */
    public void loadIfReady() {
        // Checked before the first-load branch, so the call that performs the first load never
        // also refreshes in the same pass.
        if (isDataLoaded && visibleToUser) refreshData();
        // Example: a true hint before any view finds needsLoad false and does nothing;
        // onCreateView then sets needsLoad and this branch loads at once.
        if (needsLoad && !isDataLoaded && visibleToUser) {
            this.initView();
            this.initData();
            this.initListener();
            isDataLoaded = true;
            needsLoad = false;
        }
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListener();

    public abstract int getLayoutId();//返回Layout资源ID


    /**
     * 当数据需要刷新时执行
     *
     */
    public void refreshData() {
    }

    public String getPageName() {
        return "";
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent;
        // Exceptions from building the intent or from startActivity are printed and swallowed.
        try {
            intent = new Intent(activity, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
