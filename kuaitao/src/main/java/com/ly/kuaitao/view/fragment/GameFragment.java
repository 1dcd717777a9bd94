/*
 * Builds the game home grid: a banner header over sectioned game items that combine a bundled JSON
 * game list with stored play records. LazyBaseFragment drives loading: initView sets up the
 * four-column grid once, and initData checks the network, registers this fragment through a_2.d_3,
 * parses gamelist.json and builds the adapter. refreshData rebuilds the sections from
 * CollectionStore on later visits. Opening a game records currentGame and startTime. The next
 * onResume turns these into a play count, a last-play time and added duration in the store, sends
 * analytics events and refreshes the list.
 */
package com.ly.kuaitao.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.b_2;
import com.cmcm.cmgame.c_2;
import com.google.gson.reflect.TypeToken;
import com.ly.kuaitao.R;
import com.ly.kuaitao.data.GameDataHelper;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.util.AssetUtils;
import com.ly.kuaitao.util.DelayTask;
import com.ly.kuaitao.util.EventKeyUtils;
import com.ly.kuaitao.util.GsonUtils;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.model.BannerEntity;
import com.ly.kuaitao.model.BaseGameEntity;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.model.SectionMultipleItem;
import com.ly.kuaitao.view.activity.BaseActivity;
import com.ly.kuaitao.view.activity.OftenPlayActivity;
import com.ly.kuaitao.view.activity.WebViewActivity;
import com.ly.kuaitao.view.adapter.game.BannerAdapter;
import com.ly.kuaitao.view.adapter.game.SectionMultipleItemAdapter;
import com.ly.kuaitao.widget.AutoScrollViewPager;
import com.ly.kuaitao.widget.MultipleStatusView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameFragment extends LazyBaseFragment implements b_2, c_2 {
    /**
     * Minimum gap in milliseconds between item clicks that are handled.
     */
    public static final int CLICK_INTERVAL = 1000;
    /**
     * Static, so the click gate is shared by every GameFragment instance and survives view
     * recreation.
     */
    private static long lastClickTime;
    private static final String TAG = "GameFragment";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private List<GameEntity> gameList;//游戏配置列表
    /**
     * Stored records, read again in each initData and refreshData before the sections are rebuilt.
     */
    private List<GameEntity> dbGameList;
    private List<BaseGameEntity> baseGameList = new ArrayList<>();
    /**
     * Rows given to sectionAdapter and also read by spanSizeAt; initData and refreshData replace
     * both together.
     */
    private List<SectionMultipleItem> sectionItems;
    private SectionMultipleItemAdapter sectionAdapter;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;
    /**
     * Assigned in initData from the inflated banner header; null until then, and a new pager on
     * each initData call.
     */
    AutoScrollViewPager bannerPager;
    private BannerAdapter bannerAdapter;

    /**
     * Lets onResume skip the first resume, which comes before any game could have been opened from
     * here.
     */
    private boolean isFirstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void initView() {
        Logger.i(TAG, "initView()");


        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);


        mRecyclerView.setLayoutManager(gridLayoutManager);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The list sits below the status bar plus 45 dp; for example, a 24 px status bar at
        // density 3 gives 24 + 135 = 159 px.
        linearParams.topMargin = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(45.0F);
        mRecyclerView.setLayoutParams(linearParams);



        // Retry goes through a short loading delay and then repeats the whole initData.
        mMultipleStatusView.setOnRetryClickListener(view -> onRetryClick(view));

        // The bottom check runs on each scroll callback, so the bottom event can be sent more than
        // once.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 判断是否滑到底部
                if (!mRecyclerView.canScrollVertically(1)) {
                    MobclickAgent.onEvent(context,"xiahuadaodibu");
                    Logger.d(TAG, "direction 1: false");
                }
                //判断是否滑到顶部
                if (!mRecyclerView.canScrollVertically(-1)) {
                    Logger.d(TAG, "direction -1: false");
                }
            }
        });
    }




    /**
     * Shows the loading state, then reruns initData after 500 ms; if still offline, initData
     * switches back to the no-network view.
     */
    private void onRetryClick(View view) {
        mMultipleStatusView.showLoading();
        new DelayTask().delay(500L, delay -> onDelayed(delay));
    }

    private void onDelayed(long delay) {
        initData();
    }

    private void showBanner(List<BannerEntity> banners) {
        // A null or empty list leaves the pager and any existing adapter untouched.
        if (banners == null || banners.size() == 0) {
            return;
        }
        final int size = banners.size();
        // On the first call, looping is enabled only when there are two or more banners.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(activity, banners);
            bannerPager.setAdapter(bannerAdapter.setLoop(size > 1));
            bannerAdapter.notifyDataSetChanged();
        } else {
            bannerAdapter.setGames(banners);
            // Later calls only turn looping on, never off.
            if (size > 1) {
                bannerAdapter.setLoop(true);
            }
            bannerAdapter.notifyDataSetChanged();
        }
        // Rebound on every call so that click positions index into the list just shown.
        bannerAdapter.setOnItemClickListener((viewHolder, position) -> onBannerClick(banners, viewHolder, position));
    }


    /**
     * A banner whose game_id is not in gameList does nothing; otherwise it opens like a grid item,
     * so its play time is tracked as well.
     */
    private void onBannerClick(List<BannerEntity> banners, RecyclerView.ViewHolder viewHolder, int position) {
        BannerEntity banner = banners.get(position);
        String gameId = banner.getGame_id();
        GameEntity game = findGameById(gameId);
        if (game == null) {
            return;
        }
        openGame(game);

    }


    @Override
    public void initData() {
        // Offline, nothing below runs: no callbacks, adapter or banner, and sectionAdapter stays
        // null, so refreshData does nothing.
        if (!NetworkUtils.isConnected()) {
            mMultipleStatusView.showNoNetwork();
            return;
        }
        mMultipleStatusView.showContent();
        // d() is called first, then this fragment is registered twice, once as b_2 and once as
        // c_2; a retry repeats all three.
        a_2.d_3.d();
        a_2.d_3.a((b_2) this);
        a_2.d_3.a((c_2) this);

        // gameList comes from the bundled asset; indexOfGameId and findGameById search only this
        // list.
        String json = AssetUtils.readAssetFile(context, "gamelist.json");
        gameList = GsonUtils.fromJson(json, new TypeToken<List<GameEntity>>() {});

        dbGameList = CollectionStore.getInstance(activity).queryAll();
        // Sections combine stored records with the asset list. spanSizeAt indexes this same
        // list, so it must stay in step with the adapter's data.
        sectionItems = GameDataHelper.buildSections(dbGameList, gameList);
        // A new adapter on every initData, so a retry replaces the old one together with its
        // listeners and header.
        sectionAdapter = new SectionMultipleItemAdapter(R.layout.item_game_section_title, sectionItems);

        sectionAdapter.setSpanSizeLookup((gridLayoutManager, position) -> spanSizeAt(gridLayoutManager, position));
        sectionAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        mRecyclerView.setAdapter(sectionAdapter);


        // Inflated with the RecyclerView only for layout params (not attached), then added as the
        // new adapter's header; each initData inflates a fresh one.
        View headView = LayoutInflater.from(context).inflate(R.layout.layout_game_banner, mRecyclerView, false);
        bannerPager = (AutoScrollViewPager) headView.findViewById(R.id.vp_banner);
        sectionAdapter.addHeaderView(headView);
        List<BannerEntity> newsBanners = GameDataHelper.getBanners();
        showBanner(newsBanners);

    }

    /**
     * Returns the span stored on each item, out of the grid's 4 columns: a span of 4 fills a row
     * and a span of 1 takes a quarter.
     */
    private int spanSizeAt(GridLayoutManager gridLayoutManager, int position) {
        return sectionItems.get(position).getSpanSize();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Until initData has built sectionAdapter (offline so far) the no-network view stays.
        // Sections are rebuilt from the store so play counts saved in onResume appear.
        if (sectionAdapter == null) return;
        dbGameList = CollectionStore.getInstance(activity).queryAll();
        sectionItems = GameDataHelper.buildSections(dbGameList, gameList);
        sectionAdapter.replaceData(sectionItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume()" + isFirstResume);
        // On the first resume nothing is counted and refreshData is not called from here.
        if (!isFirstResume) {
            if (currentGame != null) {
                // Whole seconds since openGame; for example, 95,400 ms away gives 95.
                long duration = (System.currentTimeMillis() - startTime) / 1000;
                // A stored record keeps its running totals; a game never saved before starts from
                // currentGame's own counters.
                GameEntity game = CollectionStore.getInstance(context).find(currentGame);
                if (game == null) {
                    game = currentGame;
                }
                game.setPlay_count(game.getPlay_count() + 1);
                game.setPlay_time(System.currentTimeMillis());
                game.setDuration(game.getDuration() + duration);
                CollectionStore.getInstance(context).save(game);
                HashMap<String, String> map = new HashMap<>();
                map.put("game_list", currentGame.getGame_name());
                // The second key comes from EventKeyUtils.toKey on the game name and holds the
                // seconds as text; the event value is the same duration cast to int.
                map.put(EventKeyUtils.toKey(currentGame.getGame_name()), duration + "");
                MobclickAgent.onEventValue(context, "jinruxiaoyouxixiangqing", map, (int) duration);

                // 添加统计
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("duration", (System.currentTimeMillis() - startTime) / 1000 + "");
                // The event name ends with the game's 1-based place in gameList, or 0 when the
                // game is not there; the third game gives suffix 3.
                MobclickAgent.onEvent(context, "xiaoyouxi" + indexOfGameId(currentGame.getGame_id()), map2);

                // Clearing these makes a later resume with no new game skip this bookkeeping.
                currentGame = null;
                startTime = 0;
            }
            // Runs on every resume after the first, whether or not a game was played, so the grid
            // shows the stored counts.
            refreshData();
        }
        isFirstResume = false;
    }

    @Override
    public void initListener() {
        // initData sets the grid's click listener on each adapter it creates, also after a retry.
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks at 10,000 and 10,600 ms: the second is dropped; a third at 11,100 is compared
        // with 10,000 and handled, because a dropped click does not update lastClickTime.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (timeInMillis - lastClickTime < CLICK_INTERVAL) {
            return;//双击事件不处理
        }
        lastClickTime = timeInMillis;

        SectionMultipleItem item = (SectionMultipleItem) adapter.getData().get(position);
        // Analytics by row type; other types send nothing here.
        switch (item.getItemType()) {
            case SectionMultipleItem.TOP_IMG:
                Logger.d(TAG, "changwanliebiaoyouxi" + (position + 1));
                Map<String, String> map = new HashMap<>();
                map.put("game_name",item.getGameEntity().getGame_name());
                MobclickAgent.onEvent(context, "changwanliebiaoyouxi" + position,map);
                break;
            case SectionMultipleItem.LEFT_IMG:
            case SectionMultipleItem.BIG_IMG:
                MobclickAgent.onEvent(context, "xiaoyouxiliebiaojinruxiangqing");
                break;
        }

        // Action by the id of the clicked child view, independent of the row type above.
        switch (view.getId()) {
            case R.id.v_item:
            case R.id.btn_open://打开小游戏
                openGame(item.getGameEntity());
                if ("fengkuangxiaoxingxing".equals(item.getGameEntity().getGame_id())) {
                    MobclickAgent.onEvent(context, "xiaoxingxingdakai");
                }
                break;
            case R.id.tv_more:
                openActivity(OftenPlayActivity.class);
                break;
            // Any other child id shows a long toast with the position.
            default:
                Toast.makeText(context, "OnItemChildClickListener " + position, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * The game opened most recently and not yet counted; set by openGame and cleared by onResume,
     * or by openGame itself when the game cannot be opened.
     */
    private GameEntity currentGame;
    /**
     * Clock time when openGame ran; onResume subtracts it to get the play duration.
     */
    private long startTime;

    private void openGame(GameEntity mGame) {
        currentGame = mGame;
        startTime = System.currentTimeMillis();
        // Ids accepted by a_2.d_3.b are passed to a_2.d_3.c; only other ids containing h5_ go to
        // WebViewActivity, with the game URL under the key URL.
        if (a_2.d_3.b(mGame.getGame_id())) {
            a_2.d_3.c(mGame.getGame_id());
        } else if (mGame.getGame_id().contains("h5_")) {
            Bundle bundle = new Bundle();
            bundle.putString("URL", mGame.getGame_url());
            ((BaseActivity) activity).jumpToWithBundle(WebViewActivity.class, bundle);
        } else {
            // Neither path applies, so only a toast is shown and nothing is tracked; startTime
            // stays set but is ignored while currentGame is null.
            currentGame = null;
            ToastUtils.show("游戏未授权");
        }
    }


    /**
     * Linear scan of gameList, first match wins; returns a 1-based index, with 0 for an empty id
     * or no match.
     */
    private int indexOfGameId(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return 0;
        }
        for (int i = 0; i < gameList.size(); i++) {
            GameEntity gameEntity = gameList.get(i);
            if (gameId.equals(gameEntity.getGame_id())) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Same scan as indexOfGameId but returns the entity itself; null for an empty id or no match.
     */
    private GameEntity findGameById(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        for (int i = 0; i < gameList.size(); i++) {
            GameEntity gameEntity = gameList.get(i);
            if (gameId.equals(gameEntity.getGame_id())) {
                return gameEntity;
            }
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        a_2.d_3.e();

        a_2.i();
    }

    /**
     * 游戏点击回调
     */
    @Override
    public void a(String gameName, String gameId) {
        // Only logs the name and id it receives; no state changes.
        Logger.i(TAG, "gameClickCallback->s:"+gameName+" s1:"+gameId);
    }

    /**
     * Also only logs, adding the id's 1-based place in gameList from indexOfGameId.
     */
    @Override
    public void a(String gameId, int seconds) {
        Logger.i(TAG, "gameClickCallback->s:"+gameId+" i:"+seconds+" "+indexOfGameId(gameId));
    }
}
