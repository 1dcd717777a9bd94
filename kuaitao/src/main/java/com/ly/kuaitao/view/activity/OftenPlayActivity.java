/*
 * Lists recently played games and measures how long each launched game is played. initData loads
 * the full catalogue from gamelist.json and registers this activity with a_2.d_3 as both b_2 and
 * c_2. It then shows the list from CollectionStore, and tapping an entry goes through openGame.
 * The callback a(String, String) records which game started and when. The next onResume turns that
 * into stored play statistics and analytics events, then clears the pair so each launch is counted
 * once.
 */
package com.ly.kuaitao.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.b_2;
import com.cmcm.cmgame.c_2;
import com.google.gson.reflect.TypeToken;
import com.ly.kuaitao.R;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.util.AssetUtils;
import com.ly.kuaitao.util.EventKeyUtils;
import com.ly.kuaitao.util.GsonUtils;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.view.adapter.game.OftenPlayAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OftenPlayActivity extends BaseActivity implements b_2, c_2 {


    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Catalogue read from assets, used only to turn game ids into entries and 1-based positions.
     */
    private List<GameEntity> gameList;

    /**
     * Set by the start callback and cleared by onResume; null means no launch is waiting to be
     * recorded.
     */
    private String currentGameId;
    private long playStartTime;
    /**
     * Skips the resume that follows creation, when no game can have been launched yet.
     */
    private boolean isFirstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_often_play;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        gameList = GsonUtils.fromJson(AssetUtils.readAssetFile(activity, "gamelist.json"), new TypeToken<List<GameEntity>>() {
        });
        a_2.d_3.a((b_2) this);
        a_2.d_3.a((c_2) this);
        // Rows come from the stored history, not the catalogue; the click handler captures the
        // same list, so positions match the adapter.
        List<GameEntity> data = CollectionStore.getInstance(this).queryGames(20);
        OftenPlayAdapter adapter = new OftenPlayAdapter(activity, data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((holder, position) -> openGame(data, holder, position));
    }

    private void openGame(List<GameEntity> data, RecyclerView.ViewHolder holder, int position) {
        GameEntity gameEntity = data.get(position);
        // Checked in order: an id accepted by a_2.d_3.b is passed to a_2.d_3.c; otherwise an id
        // containing "h5_" opens its game_url in WebViewActivity; anything else only shows a
        // toast.
        if (a_2.d_3.b(gameEntity.getGame_id())) {
            a_2.d_3.c(gameEntity.getGame_id());
        } else if (gameEntity.getGame_id().contains("h5_")){
            Bundle extras = new Bundle();
            extras.putString(WebViewActivity.EXTRA_URL, gameEntity.getGame_url());
            jumpToWithBundle(WebViewActivity.class, extras);
        }else{
            ToastUtils.show("游戏未授权");
        }
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.often_play);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume and any resume without a recorded launch are ignored.
        if (!isFirstResume && currentGameId != null) {
            GameEntity currentGame = findGame(currentGameId);
            // Whole seconds, truncated: a start at 10,000 ms and a resume at 75,500 ms give 65.
            long durationSeconds = (System.currentTimeMillis() - playStartTime) / 1000;
            // Statistics add up on the stored record when one exists; otherwise the catalogue
            // entry becomes the first record. The id must be in gameList, because the looked-up
            // entry is used without a null check.
            GameEntity oldGameEntity = CollectionStore.getInstance(activity).queryGame(currentGame);
            if (oldGameEntity == null){
                oldGameEntity = currentGame;
            }
            oldGameEntity.setPlay_count(oldGameEntity.getPlay_count() + 1);
            oldGameEntity.setPlay_time(System.currentTimeMillis());
            oldGameEntity.setDuration(oldGameEntity.getDuration() + durationSeconds);
            CollectionStore.getInstance(activity).saveGame(oldGameEntity);
            Map<String, String> map = new HashMap<>();
            map.put("game_list", currentGame.getGame_name());
            map.put(EventKeyUtils.getEventKey(currentGame.getGame_name()), "" + durationSeconds);
            // The event value is the duration cast to int.
            MobclickAgent.onEventValue(activity, "jinruxiaoyouxixiangqing", map, (int) durationSeconds);
            Map<String, String> durationMap = new HashMap<String, String>();
            durationMap.put("duration", "" + (System.currentTimeMillis() - playStartTime) / 1000);
            // The event name carries the game's 1-based catalogue position, such as "xiaoyouxi3"
            // for the third entry, and ends in 0 when the id is not found.
            MobclickAgent.onEvent(activity, "xiaoyouxi" + getGameIndex(currentGameId), durationMap);

            // Cleared so that a later resume without a new launch records nothing.
            currentGameId = null;
            playStartTime = 0L;
        }
        isFirstResume = false;
    }

    private int getGameIndex(String currentGameId) {
        if (TextUtils.isEmpty(currentGameId)) return 0;
        for (int i = 0; i < gameList.size(); i++) {
            // 1-based, so 0 can mean an empty id or an id not found.
            if (currentGameId.equals(gameList.get(i).getGame_id())) return i + 1;
        }
        return 0;
    }

    private GameEntity findGame(String currentGameId) {
        if (TextUtils.isEmpty(currentGameId)) return null;
        for (int i = 0; i < gameList.size(); i++) {
            GameEntity gameEntity = gameList.get(i);
            if (currentGameId.equals(gameEntity.getGame_id())) return gameEntity;
        }
        return null;
    }

    @Override
    public void a(String gameName, String gameId) {
        // Marks the start of a play session; a second start before the next resume overwrites it.
        currentGameId = gameId;
        playStartTime = System.currentTimeMillis();
    }

    @Override
    public void a(String gameId, int seconds) {

    }
}
