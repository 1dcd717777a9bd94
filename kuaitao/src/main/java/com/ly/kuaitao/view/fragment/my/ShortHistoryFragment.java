/*
 * Lists watched short videos from CollectionStore's history. initView creates the adapter over
 * historyList, and initData fills it. The clear-all and per-item delete actions change the store
 * first, then refill historyList from it before notifying the adapter. Tapping an item opens the
 * video detail screen.
 */
package com.ly.kuaitao.view.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ly.kuaitao.R;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.view.activity.shortvideo.VideoDetialActivity;
import com.ly.kuaitao.view.adapter.my.CollectionShortVideoAdapter;
import com.ly.kuaitao.view.fragment.BaseFragment;
import com.ly.kuaitao.widget.CollectionClearDialog;
import com.ly.kuaitao.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class ShortHistoryFragment extends BaseFragment implements CollectionShortVideoAdapter.OnClearClickListener,
        CollectionShortVideoAdapter.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_collection_delete_all)
    TextView tvCollectionDeleteAll;
    @BindView(R.id.main_multiplestatusview)
    MultipleStatusView mainMultiplestatusview;
    private CollectionShortVideoAdapter adapter;
    private List<VideoEntity> historyList;

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        historyList = new ArrayList<>();
        // The adapter holds historyList itself, so every later change is made to this list in
        // place.
        adapter = new CollectionShortVideoAdapter(getActivity(),historyList, true);
        adapter.setOnItemClickListener(this);
        adapter.setOnClearClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // This class reads the history only here and in the delete actions; it does not reload on
        // resume.
        List<VideoEntity> history = CollectionStore.getInstance(context).getHistoryList();
        // A null or empty history shows the empty state and disables clear-all.
        if(history != null && history.size() > 0){
            tvCollectionDeleteAll.setEnabled(true);
            mainMultiplestatusview.showContent();
            historyList.addAll(history);
            adapter.notifyDataSetChanged();
        }else {
            mainMultiplestatusview.showEmpty();
            tvCollectionDeleteAll.setEnabled(false);

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_video;
    }

    @Override
    public void initListener() {

    }

    /**
     * This method is wired through ButterKnife's OnClick, which is why initView sets no listener
     * on the clear-all view.
     */
    @OnClick(R.id.tv_collection_delete_all)
    public void onViewClicked() {
        CollectionClearDialog dialog = new CollectionClearDialog(context);
        dialog.setConfirmListener(new CollectionClearDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The store is cleared first, then historyList is refilled from it so the list
                // mirrors the store; the empty state is then shown and clear-all disabled.
                CollectionStore.getInstance(context).clearHistory("2");
                historyList.clear();
                historyList.addAll(CollectionStore.getInstance(context).getHistoryList());
                adapter.notifyDataSetChanged();
                ToastUtils.show("历史已清空");
                tvCollectionDeleteAll.setEnabled(false);
                mainMultiplestatusview.showEmpty();
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(int pos, VideoEntity videoEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("VEDIO", videoEntity);
        bundle.putInt("VIDEO_ENTITY_POSITION",pos);
        bundle.putBoolean("IS_HISTORY",true);
        openActivity(VideoDetialActivity.class,bundle);
    }

    @Override
    public void onClearClick(int pos, VideoEntity videoEntity) {
        // pos is compared with a view id; only the clear-button id deletes, and other values do
        // nothing.
        switch (pos){
            case R.id.btn_iv_collection_clear:

                CollectionStore.getInstance(context).removeHistory(videoEntity);

                    // Refilling from the store, instead of removing one index, keeps historyList
                    // matching the store's contents and order.
                    historyList.clear();
                    historyList.addAll(CollectionStore.getInstance(context).getHistoryList());
                // When the last entry is removed the page switches to its empty state; otherwise
                // the content state stays as it was.
                if (historyList.size() <= 0) {
                    tvCollectionDeleteAll.setEnabled(false);
                    mainMultiplestatusview.showEmpty();
                }
                    adapter.notifyDataSetChanged();
                    ToastUtils.show("删除成功");

                break;
            default:
                break;
        }
    }
}
