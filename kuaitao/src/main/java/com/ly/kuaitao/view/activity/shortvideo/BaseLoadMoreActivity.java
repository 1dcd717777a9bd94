/*
 * Base for paged lists: initView wraps the subclass adapter in a HeaderFooterAdapter and attaches
 * a scroll listener that asks for the next page when the end of the list is reached. Subclasses
 * supply createAdapter and loadData and keep currentPage and totalPages up to date; the listener
 * compares the two to choose between a loading footer plus loadData and an end footer. The footer
 * state also serves as a guard, so a load in progress is not started twice.
 */
package com.ly.kuaitao.view.activity.shortvideo;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.ly.kuaitao.R;
import com.ly.kuaitao.view.activity.BaseActivity;
import com.ly.kuaitao.widget.loadrecycleview.EndlessRecyclerOnScrollListener;
import com.ly.kuaitao.widget.loadrecycleview.HeaderFooterAdapter;
import com.ly.kuaitao.widget.loadrecycleview.LoadMoreHelper;
import com.ly.kuaitao.widget.loadrecycleview.widget.LoadingFooter;

/**
 * BaseLoadMoreActivity
 */
public abstract class BaseLoadMoreActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Both start at 1, so the first end-of-list scroll loads; when a subclass sets currentPage to
     * 2 while totalPages is still 1, the next such scroll shows the end footer instead.
     */
    public int currentPage = 1;
    public int totalPages = 1;

    @Override
    public void initView() {
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(createAdapter());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    public abstract RecyclerView.Adapter createAdapter();
    public abstract void loadData();

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onRecyclerScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onLoadNextPage(View container) {

            super.onLoadNextPage(container);

            // A footer already in the Loading state means a request is in flight, so repeated
            // scroll events do nothing until that state changes.
            if (LoadMoreHelper.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (currentPage <= totalPages) {
                LoadMoreHelper.setFooterViewState(BaseLoadMoreActivity.this,
                        mRecyclerView,
                        20,
                        LoadingFooter.State.Loading,
                        null);
                loadData();
            } else {
                //the end
                LoadMoreHelper.setFooterViewState(BaseLoadMoreActivity.this,
                        mRecyclerView,
                        20,
                        LoadingFooter.State.TheEnd,
                        null);
            }
        }
    };

    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * Meant for a retry control: it sets the footer to Loading and calls loadData without the page
     * check the scroll listener makes.
     */
    public View.OnClickListener loadMoreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            LoadMoreHelper.setFooterViewState(BaseLoadMoreActivity.this,
                    mRecyclerView,
                    20,
                    LoadingFooter.State.Loading,
                    null);
            loadData();
        }
    };

}
