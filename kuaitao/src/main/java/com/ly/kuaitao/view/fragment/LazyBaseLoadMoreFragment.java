/*
 * Base for paged list screens built on BaseFragment. The cached view is inflated once, and when
 * both a fresh view and a true visible hint are present, loadIfReady runs initView, initListener
 * and initData in that order. initView wraps the subclass's createAdapter in a HeaderFooterAdapter
 * and attaches an endless-scroll listener. Reaching the end calls loadMoreData while nextPage is
 * at most lastPage; otherwise the footer shows the end state. Subclasses supply createAdapter and
 * loadMoreData, keep both page counters current, and may override onScrolled and
 * onScrollStateChanged.
 */
package com.ly.kuaitao.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ly.kuaitao.R;
import com.ly.kuaitao.widget.loadrecycleview.EndlessRecyclerOnScrollListener;
import com.ly.kuaitao.widget.loadrecycleview.HeaderFooterAdapter;
import com.ly.kuaitao.widget.loadrecycleview.LoadMoreHelper;
import com.ly.kuaitao.widget.loadrecycleview.widget.LoadingFooter;

import java.lang.ref.WeakReference;

public abstract class LazyBaseLoadMoreFragment extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Set by a true hint and cleared again after each load, so any later load needs a new true
     * hint.
     */
    public boolean visibleToUser = false;//当前Fragment是否可见
    public boolean needsLoad = false; //标识当前Fragment的数据是否需要加载（只有需要加载和第一次可见的情况下才需要加载）
    public Context context2;

    /**
     * Compared inclusively in onLoadNextPage: with nextPage 1 and lastPage 1, the first end of the
     * list loads a page; with nextPage 3 and lastPage 2, the footer shows TheEnd.
     */
    public int nextPage = 1;
    public int lastPage = 1;

    /**
     * Held weakly; once collected, the next onCreateView inflates and binds again and sets
     * needsLoad.
     */
    protected WeakReference<View> cachedView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context2 = context;
        this.activity = (AppCompatActivity) getActivity();
    }

    @Override
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
    }

    /**
     * 跳转并携带数据
     */
    @Override
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转并获取返回值
     */
    public void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint is not recorded; only true hints change state here.
        if (this.getUserVisibleHint()) {
            visibleToUser = true;
            loadIfReady();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cachedView == null || cachedView.get() == null) {
            View view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this,view);
            cachedView = new WeakReference<>(view);
            // needsLoad alone gates initialization here; no loaded flag is reset.
            needsLoad = true;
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
     * 视图已创建且可见时，初始化界面、监听和数据
     */
    public void loadIfReady() {
        // Example: a view inflated while hidden has needsLoad true but visibleToUser false, so
        // nothing runs until setUserVisibleHint(true). Listener setup comes before initData in
        // this class.
        if (needsLoad && visibleToUser) {
            initView();
            initListener();
            initData();
            needsLoad = false;
            // Because visibleToUser is cleared, a re-inflated view waits for the next true hint
            // instead of loading at once.
            visibleToUser = false;
        }
    }

    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Created by initView; null before it, which onFooterRetry checks.
     */
    private HeaderFooterAdapter adapter;

    public void onFooterRetry(View view) {
        if (adapter == null){
            return;
        }
        // Adds the given view as a footer of the wrapping adapter; before initView the call does
        // nothing.
        adapter.addFooterView(view);
    }


    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The footer goes back to Loading before loadMoreData, so onLoadNextPage will not
            // start a second request in the meantime.
            LoadMoreHelper.setFooterViewState(activity, mRecyclerView, 20, LoadingFooter.State.Loading, null);
            loadMoreData();
        }
    };

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View currentView) {
            super.onLoadNextPage(currentView);

            // Repeated end-of-list callbacks are ignored while the footer shows Loading.
            if (LoadMoreHelper.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading ) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (nextPage  <= lastPage ){
                // loading more
                LoadMoreHelper.setFooterViewState(activity, mRecyclerView, 20, LoadingFooter.State.Loading, null);
                loadMoreData();
            }else{
                // the end
                LoadMoreHelper.setFooterViewState(activity, mRecyclerView, 20,  LoadingFooter.State.TheEnd, null);
            }

        }

        @Override
        public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onListScrolled(recyclerView, dx, dy);
            // Forwards scroll events to the overridable hooks below, which do nothing by default.
            LazyBaseLoadMoreFragment.this.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onListScrollStateChanged(recyclerView, newState);
            LazyBaseLoadMoreFragment.this.onScrollStateChanged(recyclerView, newState);
        }
    };

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    public abstract void loadMoreData();

    @Override
    public void initView() {
        // Each call wraps a new adapter and adds another scroll listener; initView runs once per
        // needsLoad cycle.
        adapter = new HeaderFooterAdapter(createAdapter());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);
    }
}
