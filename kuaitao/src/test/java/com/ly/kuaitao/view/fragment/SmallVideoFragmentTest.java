/*
 * Runs MainActivity's short-video tab against a test server whose six videos are all made
 * playable, resetting the player and the ad list before and after each test. Most tests open the
 * tab by moving the pager to page 1, then wait through pump and pumpUntil for the feed and the
 * player. showSurface is called before waiting on the player's state. AdManager.ads is a static
 * list, so tests that want a feed of videos only clear it after startup, while the ad tests keep
 * it and look for items of ad type 3.
 */
package com.ly.kuaitao.view.fragment;

import static com.ly.kuaitao.KuaitaoHost.pump;
import static com.ly.kuaitao.KuaitaoHost.pumpUntil;
import static com.ly.kuaitao.KuaitaoHost.showSurface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.manager.AdManager;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.stub.KuaitaoServer;
import com.ly.kuaitao.view.activity.MainActivity;
import com.ly.kuaitao.view.activity.WebViewActivity;
import com.ly.kuaitao.view.adapter.smallvideo.SmallVideoAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The short-video tab of the first home screen: the server's videos one page each, the first one
 * playing, a swipe moving on to the next one; a video's game panel opens its game, whose play is
 * recorded on return; liked videos stay out of the feed, ads are mixed in (type 3 or 4); with the
 * server down the error view offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoFragmentTest {

    private KuaitaoServer server;

    @Before
    public void startServer() throws Exception {
        server = KuaitaoHost.startServer(false);
        KuaitaoHost.onWifi();
        KuaitaoHost.freshPlayer();
        // Every id in the catalogue gets playable media, so whichever video the feed starts can
        // reach the playing state.
        for (String id : new String[]{"1001", "1002", "1003", "1004", "1005", "1006"}) {
            KuaitaoHost.playable(server, id);
        }
    }

    @After
    public void stopServer() throws Exception {
        Jzvd.releaseAllVideos();
        // AdManager.ads is static, so clearing it keeps one test's ads out of the next.
        AdManager.ads.clear();
        KuaitaoHost.stopServer(server);
    }

    @Test
    public void theFirstVideoPlaysAndASwipeMovesOnToTheNext() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(2);
        AdManager.ads.clear(); // no ads came in: the feed holds the server's videos only
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        pump(10);
        showSurface();
        // Waits until the first player leaves the preparing state; at that point it must be
        // playing 1001's media from this server.
        pumpUntil(() -> JzvdMgr.getCurrentJzvd().currentState != Jzvd.CURRENT_STATE_PREPARING);

        assertEquals(server.url() + "media/1001.mp4", JzvdMgr.getCurrentJzvd().jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, JzvdMgr.getCurrentJzvd().currentState);

        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // A smooth scroll to page 1 serves as the swipe, and the wait ends once the current player
        // is the one at list position 1.
        feed.smoothScrollToPosition(1);
        pumpUntil(() -> JzvdMgr.getCurrentJzvd() != null && JzvdMgr.getCurrentJzvd().positionInList == 1);
        showSurface();
        pumpUntil(() -> JzvdMgr.getCurrentJzvd().currentState != Jzvd.CURRENT_STATE_PREPARING);

        assertEquals(server.url() + "media/1002.mp4", JzvdMgr.getCurrentJzvd().jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, JzvdMgr.getCurrentJzvd().currentState);
        // The title view on page 1 shows the second video's title.
        assertEquals("贪吃蛇的极限操作",
                ((TextView) feed.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_ad_title)).getText().toString());
    }

    @Test
    public void theGamePanelOfAVideoOpensItsGameAndThePlayIsRecordedOnReturn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pump(2);
        AdManager.ads.clear();
        ((ViewPager) main.get().findViewById(R.id.vp)).setCurrentItem(1);
        pump(10);
        RecyclerView feed = main.get().findViewById(R.id.recyclerView);
        // The game panel button on the first page must start the web page of that video's game.
        feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_ad).performClick();
        Intent game = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("http://site.example/games/stack/index.html", game.getStringExtra(WebViewActivity.EXTRA_URL));

        // A single lifecycle round trip, the return from the game, is enough to record the play
        // with a count of 1; this test checks no duration, so it needs no sleep.
        main.pause().stop().restart().start().resume();
        GameEntity played = CollectionStore.getInstance(main.get()).queryAll().get(0);
        assertEquals("h5_stack", played.getGame_id());
        assertEquals(1, played.getPlay_count());
    }

    @Test
    public void withTheServerDownTheFeedShowsItsErrorAndATapRetries() throws Exception {
        // The regex keeps the digits between the last colon and the trailing slash, so a url
        // ending in ":8080/" gives 8080.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        // The server is shut down before the activity starts, so the first feed load fails.
        server.shutdown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(2);
        AdManager.ads.clear();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        pumpUntil(() -> main.findViewById(R.id.error_small_video).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_small_video).getVisibility());

        // A new server on the same port is reachable at the address the app already uses, so the
        // retry can succeed.
        server = new KuaitaoServer(false);
        server.start(port);
        main.findViewById(R.id.error_small_video).performClick();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        pumpUntil(() -> feed.getAdapter().getItemCount() > 0);
        // After the retry, the refresh layout is visible again and the feed holds all six videos.
        assertEquals(View.VISIBLE, main.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals(6, feed.getAdapter().getItemCount());
    }

    @Test
    public void likedVideosStayOutAndAdsAreMixedIn() throws Exception {
        // A liked copy of 1003 is saved before the feed loads, and it must keep 1003 out of the
        // feed.
        VideoEntity liked = new VideoEntity();
        liked.id = "1003";
        liked.is_coll = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CollectionStore.getInstance(main).saveCollection(liked);
        pump(2);
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        pump(10);

        RecyclerView feed = main.findViewById(R.id.recyclerView);
        SmallVideoAdapter adapter = (SmallVideoAdapter) feed.getAdapter();
        List<String> videos = new ArrayList<>();
        int firstAd = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Items of ad type 3 count as ads and all others as videos; only the first ad's index
            // is kept.
            if (adapter.getItem(i).ad_type != 3) {
                videos.add(adapter.getItem(i).getId());
            } else if (firstAd < 0) {
                firstAd = i;
            }
        }
        assertEquals(Arrays.asList("1001", "1002", "1004", "1005", "1006"), videos);
        assertTrue("an ad in the feed", firstAd >= 0);

        // the ad's page shows the ad's own title
        feed.scrollToPosition(firstAd);
        pump(2);
        // An ad item's adObj holds the native ad, and the page must show that ad's title.
        TTNativeAd ad = (TTNativeAd) adapter.getItem(firstAd).adObj;
        assertEquals(ad.getTitle(), ((TextView) feed.getLayoutManager().findViewByPosition(firstAd)
                .findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aVideoNotFoundLeavesTheFeedAndTheNextVideoStays() throws Exception {
        // the player finds no file for the first video: that one leaves the feed, the one after it stays
        ShadowMediaPlayer.MediaInfo missing = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // In ShadowMediaPlayer terms the media lasts 10000 ms with no preparation delay and
        // reports an error 1 ms in; it is registered only for 1001's URL, so only the first video
        // fails.
        missing.scheduleErrorAtOffset(1, 1, 404);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/1001.mp4"), missing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(2);
        AdManager.ads.clear();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        pump(10);
        showSurface();
        SmallVideoAdapter adapter = (SmallVideoAdapter) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter();
        // Ads were cleared, so a count under six can only mean that a video left the feed.
        pumpUntil(() -> adapter.getItemCount() < 6);

        List<String> videos = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            videos.add(adapter.getItem(i).getId());
        }
        // Only 1001 is gone; 1002 stays, and the order of the rest holds.
        assertEquals(Arrays.asList("1002", "1003", "1004", "1005", "1006"), videos);
    }

    @Test
    public void anAdOfType4ShowsAsAnAdAndMoreVideosAreInsertedAfterTheFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(2);
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        pump(10);
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        SmallVideoAdapter adapter = (SmallVideoAdapter) feed.getAdapter();
        int ad = 0;
        // Ads are kept in this test, and the loop stops at the first item of ad type 3.
        while (adapter.getItem(ad).ad_type != 3) {
            ad++;
        }

        // the same ad marked type 4, which also gets the ad page
        adapter.getItem(ad).ad_type = 4;
        // notifyItemChanged rebinds that position, so its page is built again as type 4.
        adapter.notifyItemChanged(ad);
        feed.scrollToPosition(ad);
        pump(2);
        assertEquals(((TTNativeAd) adapter.getItem(ad).adObj).getTitle(), ((TextView) feed.getLayoutManager()
                .findViewByPosition(ad).findViewById(R.id.tv_title)).getText().toString());

        List<int[]> inserted = KuaitaoHost.insertions(adapter);
        int count = adapter.getItemCount();
        // The new list is the current list plus one new item.
        List<VideoEntity> more = new ArrayList<>(adapter.getList());
        more.add(new VideoEntity());
        adapter.updateList(0, more);
        // updateList must report exactly one insertion, of one item, starting at the old count; a
        // feed of 8 items would give an insertion at 8.
        assertEquals(1, inserted.size());
        assertEquals(count, inserted.get(0)[0]);
        assertEquals(1, inserted.get(0)[1]);
    }
}
