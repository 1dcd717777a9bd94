/*
 * Shows a vertical list of online games in two sections: the games played before, taken from
 * CollectionStore, and a hot list read from a bundled JSON asset. initView2 creates the adapter
 * that initData and initListener both use, so it must run before them. Clicking a game opens its
 * URL in WebViewActivity, remembers the game id and start time, and raises its stored play count.
 * The next onResume reloads the played list into section 0 and sends an analytics event carrying
 * the play duration in seconds.
 */
package com.ly.kuaitao.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.ly.kuaitao.R;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.util.AssetUtils;
import com.ly.kuaitao.util.GsonUtils;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.model.BaseOnlineGameEntity;
import com.ly.kuaitao.model.OnlineGameEntity;
import com.ly.kuaitao.view.activity.BaseActivity;
import com.ly.kuaitao.view.activity.WebViewActivity;
import com.ly.kuaitao.view.adapter.online.OnlineGameAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineGameFragment extends LazyBaseFragment {
    private List<BaseOnlineGameEntity> sections = new ArrayList<>();
    private OnlineGameAdapter adapter;
    private List<OnlineGameEntity> frequentGames;
    private List<OnlineGameEntity> hotGames;
    private static final String TAG = OnlineGameFragment.class.getSimpleName();

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @Override
    public void initView2() {
        adapter = new OnlineGameAdapter(activity);
        // Overridden so that item views without their own layout params span the full width of the
        // list and keep their content height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_game;
    }

    /**
     * Starts true so onResume skips the refresh until initData has filled sections. initData sets
     * it to false for the rest of the fragment's life.
     */
    private boolean loaded = true;

    @Override
    public void initData() {
        loaded = false;
        frequentGames = CollectionStore.getInstance(activity).getPlayedGames();
        BaseOnlineGameEntity baseOnlineGameEntity = new BaseOnlineGameEntity();
        baseOnlineGameEntity.setTitle("常玩");
        baseOnlineGameEntity.setType(2);
        baseOnlineGameEntity.setGameEntityList(frequentGames);
        // The played-games section must stay at index 0, because onResume replaces it by that
        // index.
        sections.add(baseOnlineGameEntity);
        String s = AssetUtils.readAssetFile(context, "onlinegamelist.json");
        hotGames = GsonUtils.fromJson(s, new TypeToken<List<OnlineGameEntity>>() {
        });
        BaseOnlineGameEntity baseOnlineGameEntity2 = new BaseOnlineGameEntity();
        baseOnlineGameEntity2.setTitle("热门精品");
        baseOnlineGameEntity2.setType(3);
        baseOnlineGameEntity2.setGameEntityList(hotGames);
        sections.add(baseOnlineGameEntity2);

        adapter.setItems(sections);
    }

    /**
     * Set on a game click and cleared once onResume reports the session, so each click produces at
     * most one duration event.
     */
    private String pendingGameId;
    private long playStartTime;

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            frequentGames = CollectionStore.getInstance(activity).getPlayedGames();
            BaseOnlineGameEntity baseOnlineGameEntity = sections.get(0);
            baseOnlineGameEntity.setType(2);
            baseOnlineGameEntity.setGameEntityList(frequentGames);
            adapter.updateItem(0, sections);
            if (pendingGameId != null) {
                Logger.log(TAG, "dayouxi" + getGamePosition(pendingGameId));
                HashMap<String, String> map = new HashMap<>();
                // Whole seconds since the click, truncated: a click at 10,000 ms and a resume at
                // 75,500 ms give 65.
                long during = (System.currentTimeMillis() - playStartTime) / 1000;
                map.put("duration", during + "");
                MobclickAgent.onEvent(context, "dayouxi" + getGamePosition(pendingGameId), map);
                pendingGameId = null;
                playStartTime = 0;
            }
        }
    }

    // 1-based position of the game in the hot list, 0 if not found
    private int getGamePosition(String gameId) {
        if (TextUtils.isEmpty(gameId)) return 0;
        // Matches the game id against the hot list only, so a game that appears only in the played
        // list yields 0. A match at index 2 returns 3.
        for (int i = 0; i < hotGames.size(); i++) {
            OnlineGameEntity gameEntity = hotGames.get(i);
            if (gameId.equals(gameEntity.getGame_id())) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new OnlineGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OnlineGameEntity item) {
                MobclickAgent.onEvent(context, "dayouxiliebiaojinruxiangqing");
                pendingGameId = item.getGame_id();
                playStartTime = System.currentTimeMillis();
                Bundle bundle = new Bundle();
                bundle.putString("URL", item.getGame_url());
                ((BaseActivity) activity).jumpToWithBundle(WebViewActivity.class, bundle);
                // If the store already holds this game, its saved entry is updated instead of the
                // clicked item. The play count then continues from the stored value, so a stored 4
                // becomes 5.
                OnlineGameEntity temp;
                if ((temp = CollectionStore.getInstance(context).findGame(item)) != null) {
                    item = temp;
                }
                item.setPlay_count(item.getPlay_count() + 1);
                item.setPlay_time(System.currentTimeMillis());
                CollectionStore.getInstance(context).saveGame(item);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
