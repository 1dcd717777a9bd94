/*
 * Drives the launcher activity under Robolectric and makes the calls on GameAction's static
 * methods that the game makes, then checks the intents that were started, the view trees, the
 * stored preferences and what the local servers received. A static initializer starts the
 * ad-config, own-ad, cash and click servers once for the class and puts their URLs into system
 * properties, so every test shares them and the click counts they keep. Each test begins in
 * launch, which sets up a Wi-Fi network, clears GameAction's call-spacing timestamp and builds a
 * fresh AppActivity. Asynchronous results are polled through await, which alternates short real
 * sleeps with advancing the main looper's clock.
 */
package com.ly.lxdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.ly.gamecash.CashActivity;
import com.ly.gamecash.stub.CashServer;
import com.ly.statistics.entity.ClickEntity;
import com.ly.statistics.entity.ClickQueue;
import com.ly.statistics.entity.TaskEntity;
import com.ly.statistics.model.ClickModel;
import com.ly.statistics.stub.ClickServer;
import com.tortelix.ad.util.YGAdManager;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.stub.AdConfigServer;
import com.tortelix.stub.OwnAdServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game shell as the game drives it: AppActivity started as the launcher, then the calls the
 * game's scripts make on GameAction, against the ad-config, own-ad, cash-out and click statistics
 * replacements on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActionTest {

    /**
     * Kept in a field, unlike the other servers, because the analytics test asks it for per-device
     * event counts.
     */
    private static final ClickServer clicks = new ClickServer();

    static {
        // Runs once, when the class is initialized and before any launch, so the activities built
        // in the tests find these properties already set; any start failure stops class loading
        // with an IllegalStateException.
        try {
            System.setProperty(AdViewManager.CONFIG_URL_PROPERTY, new AdConfigServer().start());
            OwnAdServer ownAd = new OwnAdServer();
            ownAd.start(0);
            System.setProperty(YGAdManager.URL_PROPERTY, ownAd.url());
            // The cash server is built with the same value that CASH_SCT receives on the next
            // line.
            System.setProperty(AppActivity.CASH_HOST, new CashServer("test-sct").start());
            System.setProperty(AppActivity.CASH_SCT, "test-sct");
            clicks.start(0);
            System.setProperty(ClickModel.URL_KEY, clicks.url());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Rebuilt by launch for each test, which uses it to replay the lifecycle of leaving the app
     * and coming back.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void launch() {
        // Gives the app a connected Wi-Fi network as its active network, so network checks in the
        // code under test find one.
        TestDevice.wifi(RuntimeEnvironment.getApplication());
        // the game's calls are at least 2 s apart
        ReflectionHelpers.setStaticField(GameAction.class, "clickTime", 0L);
        // setup() runs create, start and resume, so the launch work, including starting the
        // splash, is done before each test body.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
    }

    @Test
    public void launcherShowsTheSplashAdOverTheGameAndItReturns() throws Exception {
        // The launched activity must be the one that GameAction.app holds.
        assertSame(game, GameAction.app);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        // The splash is built from the exact intent the launcher started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content frame is treated as the ad container; a child appearing
        // in it is the sign that the ad was shown.
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        // Stops as soon as the ad appears or the splash finishes without one, so the assertion
        // below tells the two outcomes apart instead of timing out.
        await(() -> container.getChildCount() > 0 || splash.isFinishing());
        assertTrue(container.getChildCount() > 0);   // the ad showed
        await(splash::isFinishing);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsAgainOnReturnFromBackgroundButNotFromTheAppsOwnScreens() {
        // Drains the splash intent from launch, so the null checks below only see intents started
        // by returning.
        shadowOf(game).getNextStartedActivity();
        // every return adds 50: the second one reaches 100
        GameAction.advertiseInfo(settings(50, 50, 0));
        // The first return, from the splash, must add nothing and start nothing.
        controller.pause().stop().restart().start().resume();   // from the splash
        assertNull(shadowOf(game).getNextStartedActivity());
        controller.pause().stop().restart().start().resume();   // 50
        assertNull(shadowOf(game).getNextStartedActivity());

        // Opening a page from the game counts as a visit to the app's own screens, so the return
        // at the next restart must neither add a step nor start the splash.
        GameAction.clickUrl("http://127.0.0.1/page");
        shadowOf(game).getNextStartedActivity();
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(game).getNextStartedActivity());

        // Setting SELF_ACTIVITY in the game_splah preferences stands for another own-screen visit,
        // and the return after it must also add nothing.
        game.getSharedPreferences("game_splah", 0).edit().putBoolean("SELF_ACTIVITY", true).apply();
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(game).getNextStartedActivity());

        // Only this return, 50 from the earlier return plus 50, brings the count to 100 and starts
        // the splash.
        controller.pause().stop().restart().start().resume();
        Intent splash = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void rewardVideoPlaysThroughTheAdSdkAndCountsForTheDay() throws Exception {
        // Counts are read first and compared as differences, so plays recorded by earlier tests do
        // not matter.
        int before = GameAction.getVideoPlayTimes("KAIQIBAOXIANG");
        int dayBefore = GameAction.getVideoPlayTimes();

        GameAction.showVideo("KAIQIBAOXIANG");
        // Status 1 right after the call means the play is under way; awaitStatus then waits for a
        // value other than 1 and 0, and 2 marks a finished play.
        assertEquals(1, GameAction.checkVideoStatus());
        assertEquals(2, awaitStatus());

        assertEquals(0, GameAction.checkVideoStatus());   // read once
        assertEquals(before + 1, GameAction.getVideoPlayTimes("KAIQIBAOXIANG"));
        assertEquals(dayBefore + 1, GameAction.getVideoPlayTimes());
        // The latest dialog, taken here as the progress dialog, must no longer be showing once the
        // play has ended.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
    }

    @Test
    public void videoWithoutSlotOrNetworkFails() throws Exception {
        // The NOSLOT name must end in -1 and leave its play count unchanged.
        int before = GameAction.getVideoPlayTimes("NOSLOT");
        GameAction.showVideo("NOSLOT");
        assertEquals(-1, awaitStatus());
        assertEquals(before, GameAction.getVideoPlayTimes("NOSLOT"));

        // Cleared again because this second showVideo call comes within the spacing GameAction
        // keeps between calls.
        ReflectionHelpers.setStaticField(GameAction.class, "clickTime", 0L);
        // With no active network the call must fail at once: -1 is read directly, without
        // awaiting.
        shadowOf(game.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        GameAction.showVideo("KAIQIBAOXIANG");
        assertEquals(-1, GameAction.checkVideoStatus());
    }

    @Test
    public void videoCloseCanOpenTheLandingPageWhoseReturnCompletesTheVideo() throws Exception {
        // A redirect probability of 100 and a landing URL set up the close-redirect path under
        // test.
        GameAction.advertiseInfo("{\"code\":0,\"data\":{\"ad_show_launch\":{\"open_screen_advert_range\":{\"min\":20,\"max\":40}},"
                + "\"popup_close_redirect_prob\":100,\"popup_close_redirect_url\":\"http://127.0.0.1/landing\"}}");
        // read afresh, as in a new process
        ReflectionHelpers.setStaticField(GameAction.class, "popup_close_redirect_url", null);
        // Drains the splash from the for-result queue, so the poll below only finds the landing
        // page.
        shadowOf(game).getNextStartedActivityForResult();   // the splash
        try {
            GameAction.showVideo("MIANFEIJINBI");
            // A one-element array lets the lambda hand out the intent it found, since a lambda can
            // only capture effectively final locals.
            ShadowActivity.IntentForResult[] landing = new ShadowActivity.IntentForResult[1];
            await(() -> (landing[0] = shadowOf(game).getNextStartedActivityForResult()) != null);
            assertEquals(WebViewActivity.class.getName(), landing[0].intent.getComponent().getClassName());
            assertEquals("http://127.0.0.1/landing", landing[0].intent.getStringExtra("URL"));
            assertEquals("landingpage", landing[0].intent.getStringExtra("SIGN"));
            // While the landing page is open the video still reports 1; only the page's result
            // completes it.
            assertEquals(1, GameAction.checkVideoStatus());

            // Even RESULT_CANCELED, as from a back press, must complete the video with status 2.
            shadowOf(game).receiveResult(landing[0].intent, Activity.RESULT_CANCELED, null);
            assertEquals(2, GameAction.checkVideoStatus());
        } finally {
            // Both static fields are reset, so later tests in the same process do not redirect
            // when a video closes.
            ReflectionHelpers.setStaticField(GameAction.class, "popup_close_redirect_url", null);
            ReflectionHelpers.setStaticField(GameAction.class, "popup_close_redirect_prob", 0);
        }
    }

    @Test
    public void fullScreenVideoPlaysAndCountsUnderItsOwnName() throws Exception {
        // Full-screen plays are counted under the name fullscreenvideo, not under the number
        // passed in.
        int before = GameAction.getVideoPlayTimes("fullscreenvideo");
        GameAction.showFullScreenVideo("150");
        assertEquals(2, awaitStatus());
        assertEquals(before + 1, GameAction.getVideoPlayTimes("fullscreenvideo"));
    }

    @Test
    public void bigImageAdShowsAPreloadedAdInTheGamesWindow() throws Exception {
        // Advances the main looper by 1.5 s so the preload can run before the first show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));   // preload
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the game's root view is used as the big-image window.
        ViewGroup window = (ViewGroup) root.getChildAt(1);
        // Repeating the show on every poll covers the case where the preload is not finished when
        // it is first called.
        await(() -> {
            GameAction.showBigImageAd("HUIGUIDATUCHUANGKOU", 300, 40, 40, 300);
            return window.getChildCount() > 0;
        });
        assertEquals(View.VISIBLE, window.getVisibility());
        // With these arguments the ad view is placed 300 from the top and 40 from the left.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) window.getChildAt(0).getLayoutParams();
        assertEquals(300, params.topMargin);
        assertEquals(40, params.leftMargin);

        // Hide and show only toggle the window's visibility and keep the ad; only closing removes
        // it.
        GameAction.hideBigImage();
        assertEquals(View.GONE, window.getVisibility());
        GameAction.showBigImage();
        assertEquals(View.VISIBLE, window.getVisibility());
        GameAction.closeBigImageAd();
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void analyticsCallsRecordTheLevelAndReachTheClickServer() throws Exception {
        // isNewUser must store today as an eight-digit year, month and day number under
        // newUserDay.
        GameAction.isNewUser();
        GameAction.onLogin("player-7");
        GameAction.startLevel("3");
        GameAction.finishLevel("3", 3);
        GameAction.onEvent("dianjiyouxigonglve");
        // what the statistics' 60 s timer queues; the next event wakes the thread for it
        ClickQueue.getInstance().addClick(new TaskEntity<ClickEntity>(2));
        GameAction.onEvent("shouyetabdianji");

        // levelNum must hold 3 after level 3 was started and finished.
        assertEquals(3, SharedPreferencesUtil.getData(game, "levelNum", 0));
        // Today is formatted with the same yyyyMMdd pattern and parsed to an int, so it can be
        // compared with the stored integer.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(new java.util.Date());
        assertEquals(Integer.parseInt(today), SharedPreferencesUtil.getData(game, "newUserDay", 0));
        // The click server counts events per device id, so the test queries it with the id the app
        // reports.
        String device = DeviceUtils.getUniqueDeviceId();
        await(() -> clicks.count(device, "dianjiyouxigonglve") > 0);
        // Exactly one: the event must reach the server once, not once per upload.
        assertEquals(1, clicks.count(device, "dianjiyouxigonglve"));
        assertTrue(clicks.count(device, "startup") > 0);   // from MyApp's start
    }

    @Test
    public void goCashOpensTheCashOutScreenOnTheGamesServer() throws Exception {
        // goCash must start an activity that carries the user id in the userid extra.
        GameAction.goCash("player-8");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("player-8", intent.getStringExtra("userid"));
        // The cash screen is built from that intent; its balance text fills in asynchronously,
        // hence the poll.
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, intent).setup().get();
        TextView balance = cash.findViewById(com.ly.gamecash.R.id.tv_gamecash_cash_new_yu_e);
        await(() -> balance.getText().length() > 0);
        assertEquals("50000", balance.getText().toString());
    }

    @Test
    public void downLoadAppDownloadsTheApkAndAsksToInstallIt() throws Exception {
        // A single queued response serves the one download request the test expects.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{'P', 'K', 3, 4, 1, 2, 3})));
        // Bound to the loopback address on a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            // Before the download and install the reward check must be false.
            assertFalse(GameAction.getDownLoadReward("com.example.game"));
            GameAction.downLoadApp("com.example.game", server.url("/game.apk").toString());
            Intent[] install = new Intent[1];
            shadowOf(game).getNextStartedActivity();   // the splash
            await(() -> (install[0] = shadowOf(game).getNextStartedActivity()) != null);
            // The install request must be an ACTION_VIEW of the apk MIME type whose URI comes from
            // the app's file provider authority.
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("com.ly.lxdr.fileprovider", install[0].getData().getAuthority());
            // takeRequest confirms that the download asked for the given path.
            assertEquals("/game.apk", server.takeRequest().getPath());
        } finally {
            server.shutdown();
        }

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        // Registering the package with the shadow package manager makes it count as installed,
        // which must turn the reward check true.
        shadowOf(game.getPackageManager()).installPackage(installed);
        assertTrue(GameAction.getDownLoadReward("com.example.game"));
    }

    @Test
    public void isShowSplashAddsAStepInTheRangeAndFiresAtAHundred() {
        // Min and max both 40 make every step exactly 40, so the count runs 40, 80, 120.
        GameAction.advertiseInfo(settings(40, 40, 0));
        assertFalse(GameAction.isShowSplash());   // 40
        assertFalse(GameAction.isShowSplash());   // 80
        assertTrue(GameAction.isShowSplash());    // 120: shown, back to 0
        assertEquals(0, SharedPreferencesUtil.getData(game, "screen_advert", -1));
        // From 0 the next step is 40 again, below 100.
        assertFalse(GameAction.isShowSplash());
    }

    @Test
    public void advertiseInfoSavesTheGamesAdSettings() {
        // Full settings: each field must land under its own preference key.
        GameAction.advertiseInfo("{\"code\":0,\"data\":{\"ad_show_launch\":{\"max_image_weight\":30,\"max_video_weight\":70,"
                + "\"open_screen_advert_range\":{\"min\":25,\"max\":45}},\"popup_close_redirect_prob\":0,"
                + "\"popup_close_redirect_url\":\"http://127.0.0.1/landing\"}}");
        assertEquals(30, SharedPreferencesUtil.getData(game, "max_image_weight", 0));
        assertEquals(70, SharedPreferencesUtil.getData(game, "max_video_weight", 0));
        assertEquals(25, SharedPreferencesUtil.getData(game, "screen_advert_range_min", 0));
        assertEquals(45, SharedPreferencesUtil.getData(game, "screen_advert_range_max", 0));
        assertEquals("http://127.0.0.1/landing", SharedPreferencesUtil.getData(game, "popup_close_redirect_url", ""));

        // Input that does not parse must leave the stored settings unchanged.
        GameAction.advertiseInfo("not json");
        assertEquals(30, SharedPreferencesUtil.getData(game, "max_image_weight", 0));
    }

    @Test
    public void reportErrorSendsTheSameMessageAtMostOnceInTenSeconds() throws Exception {
        // Only a repeat of the message just sent is dropped: level 3 is sent, the repeat dropped,
        // level 4 sent, level 3 sent again because it differs from level 4, the repeat dropped,
        // and after the timestamp moves back 10 s the last call is sent, four in all.
        GameAction.reportError("level 3: null");
        GameAction.reportError("level 3: null");
        GameAction.reportError("level 4: null");
        GameAction.reportError("level 3: null");
        GameAction.reportError("level 3: null");
        // ten seconds later
        ReflectionHelpers.setStaticField(GameAction.class, "mReportErrorTime", System.currentTimeMillis() - 10001);
        GameAction.reportError("level 3: null");
        // Waits for four lines under the log tag, then sleeps 100 ms so a late fifth line would
        // still break the exact count.
        await(() -> ShadowLog.getLogsForTag("AliYunLog").size() >= 4);
        Thread.sleep(100);
        assertEquals(4, ShadowLog.getLogsForTag("AliYunLog").size());
    }

    /**
     * Builds settings JSON with zero image and video weights and an empty redirect URL; min and
     * max set the splash step range and prob the close-redirect probability.
     */
    private static String settings(int min, int max, int prob) {
        return "{\"code\":0,\"data\":{\"ad_show_launch\":{\"max_image_weight\":0,\"max_video_weight\":0,"
                + "\"open_screen_advert_range\":{\"min\":" + min + ",\"max\":" + max + "}},\"popup_close_redirect_prob\":" + prob
                + ",\"popup_close_redirect_url\":\"\"}}";
    }

    /**
     * Polls until the status is neither 1 nor 0 and returns it; the array carries the last value
     * read out of the lambda, and on timeout that last value is returned for the caller's
     * assertion to report.
     */
    private static int awaitStatus() throws Exception {
        int[] status = new int[1];
        await(() -> (status[0] = GameAction.checkVideoStatus()) != 1 && status[0] != 0);
        return status[0];
    }

    /**
     * Polls up to 500 times, each round sleeping 10 ms of real time for background threads and
     * advancing the main looper 10 ms so its delayed tasks run; after about 5 s it gives up
     * without failing and leaves the caller's assertion to catch it.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
