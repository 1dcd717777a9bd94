/*
 * Shows the saved collection of short videos in a list, switching MultipleStatusView between empty
 * and content states. Each load reads the full list from CollectionStore and replaces the contents
 * of videoList, which the adapter shares, before notifying the adapter. Loads happen on every
 * resume, on the retry button, after clear-all and after removing one entry. Tapping an item opens
 * the video detail screen.
 */
package com.ly.kuaitao.view.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.kuaitao.R;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.listener.ViewClickListener;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.view.activity.BaseActivity;
import com.ly.kuaitao.view.activity.shortvideo.VideoDetialActivity;
import com.ly.kuaitao.view.adapter.my.CollectionShortVideoAdapter;
import com.ly.kuaitao.view.fragment.BaseFragment;
import com.ly.kuaitao.widget.CollectionClearDialog;
import com.ly.kuaitao.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class ShortCollectionFragment extends BaseFragment implements CollectionShortVideoAdapter.OnClearClickListener,
        CollectionShortVideoAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_collection_delete_all)
    TextView tvCollectionDeleteAll;
    @BindView(R.id.main_multiplestatusview)
    MultipleStatusView mainMultiplestatusview;
    private CollectionShortVideoAdapter adapter;
    private List<VideoEntity> videoList;

    /**
     * resumed records that onResume has run; together with the null check on videoList, it covers
     * both orders of onResume and initView.
     */
    private boolean resumed;
    private boolean loaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_video;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        tvCollectionDeleteAll.setOnClickListener(deleteAllListener);
        videoList = new ArrayList<>();
        // The adapter keeps this list, so loadCollection changes it in place instead of replacing
        // it.
        adapter = new CollectionShortVideoAdapter(getActivity(),videoList, false);
        adapter.setOnItemClickListener(this);
        adapter.setOnClearClickListener(this);
        mRecyclerView.setAdapter(adapter);


        mainMultiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCollection();
            }
        });

        // If onResume ran before initView, its load was skipped because videoList was still null,
        // so the first load happens here.
        if (resumed && loaded == false) loadCollection();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // videoList is null until initView runs, so this guard skips loading before the views and
        // adapter exist. After that, each resume reloads, picking up changes stored while the page
        // was hidden.
        if (videoList != null) loadCollection();
    }

    private void loadCollection() {
        List<VideoEntity> collectionlist = CollectionStore.getInstance(context).getCollectionList();
        // A null or empty result shows the empty state and empties videoList.
        if(collectionlist != null && collectionlist.size() > 0){
                mainMultiplestatusview.showContent();
                // Clearing before adding keeps repeated loads from duplicating entries.
                videoList.clear();
                videoList.addAll(collectionlist);
                adapter.notifyDataSetChanged();
                tvCollectionDeleteAll.setEnabled(true);
        }else {
                videoList.clear();
                adapter.notifyDataSetChanged();
                // Clear-all is disabled while there is nothing to clear.
                tvCollectionDeleteAll.setEnabled(false);
                mainMultiplestatusview.showEmpty();
        }
    }


    ViewClickListener deleteAllListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            CollectionClearDialog dialog = new CollectionClearDialog(context);
            dialog.setConfirmListener(new CollectionClearDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // After the store is cleared, the reload finds no entries unless some remain,
                    // and then shows the empty state.
                    CollectionStore.getInstance(app).clearCollection("2", null); //删除合集
                    loadCollection();
                }
            });
            // context is cast to Activity. The dialog is not shown while that activity is
            // finishing, since adding a window for a finishing activity can throw.
            if(!((Activity) context).isFinishing()){
                dialog.show();
            }
        }
    };

    @Override
    public void onItemClick(int pos, VideoEntity videoEntity) {
        Bundle bundle = new Bundle();
        // The detail screen receives the entity under "VEDIO", its list position, and IS_HISTORY
        // set to true.
        bundle.putParcelable("VEDIO", videoEntity);
        bundle.putInt("VIDEO_ENTITY_POSITION",pos);
        bundle.putBoolean("IS_HISTORY",true);
        openActivity(VideoDetialActivity.class,bundle);
    }

    @Override
    public void onClearClick(int pos, VideoEntity videoEntity) {
        // The first argument is matched against a view id; only the clear-button id removes the
        // entry, and other values do nothing.
        switch (pos){
            case R.id.btn_iv_collection_clear:
                //单独删除合集
                if (getActivity()!= null) ((BaseActivity)getActivity()).showLoadingDialog();
                CollectionStore.getInstance(context).removeCollection(videoEntity);
                if (getActivity()!= null) ((BaseActivity)getActivity()).dismissLoadingDialog();
                loadCollection();
                break;
            default:
                break;

        }
    }
}
