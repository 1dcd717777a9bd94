/*
 * Drives the Video tab's vertical feed under Robolectric, with the jzvd player running on
 * ShadowMediaPlayer and the server started for each test. setUp saves a token and the guide flag
 * so MainActivity opens straight onto the feed, fetches the first page of videos, and gives each
 * video's URL a stream whose info events play out like a device decoder. Tests open the tab
 * through videoTab, wait with waitForPlaying, which also hands the player its surface, and move
 * through the feed with swipeUp; the ad tests store the ad preferences before the tab opens.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.adapter.video.SmallVideoAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.request.VideoRequest;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    private TmServer server;
    /**
     * The first page in server order, so url(i) is the stream of the i-th video.
     */
    private List<SearchResultItemResponse> videos;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
        // Saving the index call's token and the guide flag lets MainActivity start directly,
        // without the splash.
        BaseApp.getApp().saveToken(ApiService.getInstance(BaseApp.getApp()).apiInterface.index().toBlocking().single().data.getToken());
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "IS_GUIDE", true);
        videos = ApiService.getInstance(BaseApp.getApp()).apiInterface.getVideoList(new VideoRequest(10, 1))
                .toBlocking().single().data.getHomeAppList();
        for (SearchResultItemResponse video : videos) {
            // what a device's decoder reports: the first frame shows as playback starts, then the
            // stream buffers a moment
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            info.scheduleInfoAtOffset(50, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            info.scheduleInfoAtOffset(60, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            // Registered under the URL's data source, so any player given that URL gets these
            // events.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideo_url()), info);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Releasing every player keeps jzvd's static current player from carrying into the next
        // test.
        Jzvd.releaseAllVideos();
        server.shutdown();
    }

    private static MainActivity videoTab() {
        // Each call builds a new MainActivity and selects the Video tab by its label.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(main.getString(R.string.tab_video));
        return main;
    }

    private String url(int video) {
        return videos.get(video).getVideo_url();
    }

    @Test
    public void playsTheFirstVideoASwipeMovesToTheNextAndANewStartResumesThere() throws Exception {
        MainActivity main = videoTab();
        waitForPlaying(url(0));

        swipeUp(main.findViewById(R.id.recyclerView));
        waitForPlaying(url(1));

        // the feed keeps the place where the stream last buffered
        for (int i = 0; i < 10; i++) {
            // Idling about 500 ms carries playback past the 50 and 60 ms buffering events before
            // the players are released.
            StartApp.idle(50);
            Thread.sleep(20);
        }
        Jzvd.releaseAllVideos();
        // A fresh screen must resume at the second video.
        videoTab();
        waitForPlaying(url(1));
    }

    @Test
    public void aVideoTheServerDoesNotFindMakesWayForTheNext() throws Exception {
        // the stream of the first video answers 404
        ShadowMediaPlayer.MediaInfo missing = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // An error at 1 ms with extra 404 replaces the registration setUp made for the first URL.
        missing.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, 404);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(0)), missing);
        videoTab();
        waitForPlaying(url(1));
    }

    @Test
    public void onMobileDataThePlayerAsksFirst() throws Exception {
        onMobileData();
        MainActivity main = videoTab();
        // About three seconds of idle give the player every chance to start on its own; it must
        // not.
        for (int i = 0; i < 30; i++) {
            StartApp.idle(100);
            Thread.sleep(20);
        }
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_wifi_tip).getVisibility());
        // When there is no current player, normal state is assumed, so either no player or an idle
        // one passes.
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, JzvdMgr.getCurrentJzvd() == null ? Jzvd.CURRENT_STATE_NORMAL : JzvdMgr.getCurrentJzvd().currentState);

        list.getChildAt(0).findViewById(R.id.btn_wifitip_play).performClick();
        waitForPlaying(url(0));
    }

    /** The phone on mobile data, Wi-Fi off. */
    private static void onMobileData() {
        // Both networks are registered and mobile is made active, so checks by type and by active
        // network both see mobile data without Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) BaseApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set on the field.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    @Test
    public void aLaterPageThatFailsKeepsTheVideosShown() throws Exception {
        MainActivity main = videoTab();
        waitForPlaying(url(0));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // With the server down, the request for the next page fails.
        server.shutdown();

        // Jumping near the end lets the swipe reach the last item, which is what asks for a later
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        StartApp.idle(100);
        swipeUp(list);
        // 1.5 s of real time lets the failed request come back before the views are checked.
        TmRun.runFor(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.error_small_video).getVisibility());
    }

    @Test
    public void drawFeedAdsStandBetweenTheVideosEachOnce() throws Exception {
        MainActivity main = videoTabWithAds();
        List<SearchResultItemResponse> feed = ((SmallVideoAdapter) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter()).getData();
        List<Integer> adPositions = new ArrayList<>();
        Set<Object> ads = new HashSet<>();
        for (int i = 0; i < feed.size(); i++) {
            // ad_type 3 marks a draw-feed ad entry.
            if (feed.get(i).ad_type == 3) {
                adPositions.add(i);
                ads.add(feed.get(i).adObj);
            }
        }
        // With the interval stored as 2, the first two ads sit at positions 2 and 4.
        assertEquals(Arrays.asList(2, 4), adPositions.subList(0, 2));
        // Equal sizes mean no ad object appears twice in the feed.
        assertEquals(adPositions.size(), ads.size());
    }

    @Test
    public void anExpressAdOfKindFourShowsInItsPage() throws Exception {
        // the list makes kind 4 an ad page as it does kind 3: the feed's first ad comes as kind 4
        MainActivity main = videoTabWithAds();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Position 2 holds the first ad; its type becomes 4 and the item is rebound.
        SearchResultItemResponse ad = ((SmallVideoAdapter) list.getAdapter()).getData().get(2);
        ad.ad_type = 4;
        list.getAdapter().notifyItemChanged(2);
        list.scrollToPosition(2);
        StartApp.idle(100);
        ViewGroup page = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.video_layout);
        // The page's video_layout must hold the ad's own express view as its first child.
        assertSame(((TTNativeExpressAd) ad.adObj).getExpressAdView(), page.getChildAt(0));
    }

    @Test
    public void aLongerListHandedInFromAPositionIsInsertedAfterTheOldEnd() {
        // Built without any RecyclerView; the observer records what the adapter announces.
        SmallVideoAdapter adapter = new SmallVideoAdapter(new ArrayList<>(videos.subList(0, 2)));
        List<String> announced = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                announced.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                announced.add("inserted " + start + "+" + count);
            }
        });
        // Five items handed in from position 1 over a list of two: item 1 is announced as changed,
        // and items 2 to 4, the three past the old end, as inserted.
        adapter.addNewData(1, new ArrayList<>(videos.subList(0, 5)));
        assertEquals(Arrays.asList("changed 1+1", "inserted 2+3"), announced);
    }

    @Test
    public void theNextVideosAppDownloadsItselfAfterTheFirstFinished() throws Exception {
        // the first video's app downloaded; the next video's app has no download yet and starts one
        TmRun.bindableDownloadService();
        MainActivity main = videoTab();
        waitForPlaying(url(0));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The first video's cash area opens the download window; its install button shows once the
        // download has finished.
        list.getChildAt(0).findViewById(R.id.fl_result_item_cash).performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        View install = window.findViewById(R.id.btn_window_download_install);
        TmRun.waitFor("the first app downloaded", () -> install.getVisibility() == View.VISIBLE);
        window.findViewById(R.id.btn_window_download_close).performClick();

        swipeUp(list);
        waitForPlaying(url(1));
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.fl_result_item_cash).performClick();
        // The second app's download appears as a database row keyed by its package URL.
        TmRun.waitFor("the second app's download", () -> DBService.getInstance(main).selectDownload(videos.get(1).getPackage_url()) != null);
    }

    @Test
    public void aPromotedAppWithoutLandingPageOpensTheDownloadWindow() throws Exception {
        MainActivity main = videoTab();
        waitForPlaying(url(0));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.fl_result_item_cash).performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        // The window's name field must show the video's title.
        assertEquals(videos.get(0).getTitle(), ((TextView) window.findViewById(R.id.tv_window_download_name)).getText().toString());
    }

    /**
     * The video tab playing its first video, with the server's video-ad setting as the start screen
     * keeps it: an ad after every 2 items.
     */
    private MainActivity videoTabWithAds() throws Exception {
        // Ad status 1 and interval 2, stored before the tab opens as the start screen would store
        // them.
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "SP_VIDEO_AD_STATUS", 1);
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "SP_VIDEO_AD_INTERVAL_NUM", 2);
        MainActivity main = videoTab();
        waitForPlaying(url(0));
        return main;
    }

    /** Waits until the player plays the video at url; the device's GPU hands over the surface. */
    private static void waitForPlaying(String url) throws InterruptedException {
        // Up to 300 rounds of 100 ms idle and 20 ms sleep; the last player seen feeds the failure
        // message.
        Jzvd current = null;
        for (int i = 0; i < 300; i++) {
            StartApp.idle(100);
            current = JzvdMgr.getCurrentJzvd();
            if (current != null) {
                // While the player prepares with no saved surface, a 720 by 1280 SurfaceTexture is
                // handed to the media manager, since Robolectric's views provide none.
                if (current.currentState == Jzvd.CURRENT_STATE_PREPARING && JZMediaManager.savedSurfaceTexture == null) {
                    JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
                }
                // Success needs both the playing state and the expected URL, so a player still on
                // the previous video does not count.
                if (current.currentState == Jzvd.CURRENT_STATE_PLAYING && url.equals(current.jzDataSource.getCurrentUrl())) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not playing " + url + ": "
                + (current == null ? null : current.currentState + " " + current.jzDataSource.getCurrentUrl()));
    }

    /** A finger drags the list up by half its height. */
    private static void swipeUp(RecyclerView list) {
        // All events share one down time; later ones are 10 ms apart.
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger goes from 80 % to 20 % of the height: on a 1000 px list, from 800 to 200 in
        // ten moves of 60 px, then lifts at 110 ms.
        float from = list.getHeight() * 0.8f;
        float to = list.getHeight() * 0.2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, to, 0));
    }
}
