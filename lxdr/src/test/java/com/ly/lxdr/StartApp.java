/*
 * Plays one scripted session through the whole app under Robolectric and prints what each screen
 * shows instead of making assertions. The static block starts the local ad-config, own-ad, cash
 * and click servers and puts their URLs into system properties; the own-ad and click servers are
 * kept in fields because the session later reads their reports and counts. The single test goes
 * through the launcher and splash, the ad settings, a reward and a full-screen video, the banner,
 * and three big-image ads, one of them a download ad that is tapped, downloaded and installed. It
 * then goes through cash-out, returns from the background and event uploads. show and print write
 * screen layouts, while withText, childCount and text find views for the polls run by await.
 */
package com.ly.lxdr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.ly.gamecash.CashActivity;
import com.ly.gamecash.stub.CashServer;
import com.ly.statistics.entity.ClickEntity;
import com.ly.statistics.entity.ClickQueue;
import com.ly.statistics.entity.TaskEntity;
import com.ly.statistics.model.ClickModel;
import com.ly.statistics.stub.ClickServer;
import com.tortelix.ad.module.DownUtil;
import com.tortelix.ad.util.YGAdManager;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.stub.AdConfigServer;
import com.tortelix.stub.OwnAdServer;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way the device and the game do: the replacement servers on 127.0.0.1, the
 * launcher AppActivity with its splash ad, then the game's calls on GameAction, printing what shows.
 * mvn -B -ntp -pl lxdr -am test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Its per-device counts are printed at the end of the session.
     */
    private static final ClickServer clicks = new ClickServer();
    /**
     * Kept for its list of reports, which must include the app-active report after the install.
     */
    private static final OwnAdServer ownAd = new OwnAdServer();

    static {
        try {
            System.setProperty(AdViewManager.CONFIG_URL_PROPERTY, new AdConfigServer().start());
            ownAd.start(0);
            System.setProperty(YGAdManager.URL_PROPERTY, ownAd.url());
            // The cash server and CASH_SCT get the same value.
            System.setProperty(AppActivity.CASH_HOST, new CashServer("lxdr-sct").start());
            System.setProperty(AppActivity.CASH_SCT, "lxdr-sct");
            clicks.start(0);
            System.setProperty(ClickModel.URL_KEY, clicks.url());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        // Quiets MockWebServer's info logging so the printed screens stay readable.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        TestDevice.wifi(RuntimeEnvironment.getApplication());
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        show("launcher", game.get());
        // Takes the splash intent that launch started, and the next line builds the splash from
        // it.
        Intent splashIntent = shadowOf(game.get()).getNextStartedActivity();
        final Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // More than one view anywhere under content means the ad has been added; a splash that
        // finishes first also ends the wait.
        await(() -> childCount((ViewGroup) splash.findViewById(android.R.id.content)) > 1 || splash.isFinishing());
        show("splash ad", splash);
        await(splash::isFinishing);
        System.out.println("splash closed, back to the game");

        // The splash step range is 30 to 50, which the background loop below relies on to reach
        // 100 within its five returns.
        GameAction.advertiseInfo("{\"code\":0,\"data\":{\"ad_show_launch\":{\"max_image_weight\":30,\"max_video_weight\":70,"
                + "\"open_screen_advert_range\":{\"min\":30,\"max\":50}},\"popup_close_redirect_prob\":0,\"popup_close_redirect_url\":\"\"}}");
        GameAction.isNewUser();
        GameAction.onLogin("player-1");
        GameAction.startLevel("1");
        System.out.println("device info: " + GameAction.getDevicesInfo());

        GameAction.showVideo("KAIQIBAOXIANG");
        System.out.println("showVideo(KAIQIBAOXIANG), status " + GameAction.checkVideoStatus());
        int[] status = new int[1];
        // Waits until the status is neither 1 nor 0, that is until the play has ended or failed.
        await(() -> (status[0] = GameAction.checkVideoStatus()) != 1 && status[0] != 0);
        System.out.println("checkVideoStatus() " + status[0] + ", plays today at KAIQIBAOXIANG: "
                + GameAction.getVideoPlayTimes("KAIQIBAOXIANG") + ", ads received: " + GameAction.getAdClickTimes());
        GameAction.finishLevel("1", 1);

        Thread.sleep(2100);   // the game's video calls are at least 2 s apart
        GameAction.showFullScreenVideo("150");
        await(() -> (status[0] = GameAction.checkVideoStatus()) != 1 && status[0] != 0);
        System.out.println("showFullScreenVideo(150), checkVideoStatus() " + status[0]
                + ", full-screen plays today: " + GameAction.getVideoPlayTimes("fullscreenvideo"));
        GameAction.showBanner();

        // Lets the delayed preload run before the first big-image show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Each show call is followed by an idle and retried until the content tree holds more than
        // three views, the sign that the ad was added.
        await(() -> {
            GameAction.showBigImageAd("HUIGUIDATUCHUANGKOU", 300, 40, 40, 300);
            shadowOf(Looper.getMainLooper()).idle();
            return childCount((ViewGroup) game.get().findViewById(android.R.id.content)) > 3;
        });
        show("big image ad (native)", game.get());
        // Idling after the close lets the removal finish, so the next poll counts only the new ad.
        GameAction.closeBigImageAd();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> {
            GameAction.showBigImageAd("YOUXILIHEDATUCHUANGKOU", 300, 40, 40, 300);
            shadowOf(Looper.getMainLooper()).idle();
            return childCount((ViewGroup) game.get().findViewById(android.R.id.content)) > 3;
        });
        show("big image ad (template, own ad SDK)", game.get());
        GameAction.closeBigImageAd();
        GameAction.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        show("banner hidden", game.get());

        // a download ad of the own ad SDK: the player taps it, the app downloads and is installed
        await(() -> {
            GameAction.showBigImageAd("TIAOZHANFUHUODATUCHUANGKOU", 300, 40, 40, 300);
            shadowOf(Looper.getMainLooper()).idle();
            return childCount((ViewGroup) game.get().findViewById(android.R.id.content)) > 3;
        });
        show("big image ad (download, own ad SDK)", game.get());
        // Finds the ad by its text, then climbs parents to the first view that has a click
        // listener, since the text view itself need not be the clickable one.
        View ad = withText(game.get().findViewById(android.R.id.content), "Stand-in ad: download a game");
        while (!ad.hasOnClickListeners()) {
            ad = (View) ad.getParent();
        }
        ad.performClick();
        // The tap only records the start of the DownUtil service; Robolectric does not run
        // services, so the service is built from that intent and sent one start command.
        Robolectric.buildService(DownUtil.class, shadowOf(game.get().getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Peeks rather than takes, so the install intent stays queued for the next line.
        await(() -> shadowOf(game.get().getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(game.get().getApplication()).getNextStartedActivity();
        System.out.println("downloaded, install asked: " + install.getType() + " " + install.getData());
        // Announces the downloaded package as added, after which the own-ad server must record the
        // app-active report for ad 2001.
        game.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.tortelix.standin.game")));
        await(() -> ownAd.reports().contains("/report/appactive?ad=2001"));
        System.out.println("own ad server reports: " + ownAd.reports());
        GameAction.closeBigImageAd();

        GameAction.goCash("player-1");
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the cash screen intent started by goCash.
        Intent cashIntent = shadowOf(game.get()).getNextStartedActivity();
        final Activity cash = Robolectric.buildActivity(CashActivity.class, cashIntent).setup().get();
        // The balance arrives asynchronously, so the screen is printed only once it is filled in.
        await(() -> text(cash, com.ly.gamecash.R.id.tv_gamecash_cash_new_yu_e).length() > 0);
        show("cash-out", cash);
        cash.finish();

        // the player leaves the game and comes back, until the splash ad shows again
        for (int i = 1; i <= 5; i++) {
            game.pause().stop().restart().start().resume();
            Intent next = shadowOf(game.get()).getNextStartedActivity();
            System.out.println("back from the background (" + i + "): "
                    + (next == null ? "no splash" : "splash " + next.getComponent().getShortClassName()));
            if (next != null) {
                break;
            }
        }

        // events go to the click server with the next upload (the statistics' 60 s timer queues
        // it; the next event wakes the thread for it)
        GameAction.onEvent("dianjiyouxigonglve");
        ClickQueue.getInstance().addClick(new TaskEntity<ClickEntity>(2));
        GameAction.onEvent("shouyetabdianji");
        // Counts are queried by the device id the app sends with its events.
        String device = DeviceUtils.getUniqueDeviceId();
        await(() -> clicks.count(device, "dianjiyouxigonglve") > 0);
        System.out.println("click server: startup " + clicks.count(device, "startup") + ", chufajilishipin "
                + clicks.count(device, "chufajilishipin") + ", dianjiyouxigonglve " + clicks.count(device, "dianjiyouxigonglve"));
    }

    /**
     * Counts every view below group at all depths, not group itself: its direct children plus the
     * descendants of each child that is a ViewGroup, so two children where one holds three views
     * gives 5.
     */
    private static int childCount(ViewGroup group) {
        int n = group.getChildCount();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                n += childCount((ViewGroup) group.getChildAt(i));
            }
        }
        return n;
    }

    /** The view under root that shows the text, or null. */
    private static View withText(View root, String text) {
        // contentEquals compares the text as a CharSequence, so a styled text still matches; the
        // search is depth first and returns the first match in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Gives an empty string when the activity has no view with that id, so a poll can call
        // length() before the screen is built.
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Prints the visible views of the screen: class, id name, text.
     */
    private static void show(String title, Activity activity) {
        System.out.println("=== " + title + ": " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only ids with a nonzero top byte are looked up as resource names, which leaves out the
        // small ids that View.generateViewId hands out; a failed lookup prints the raw number.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are replaced so each view stays on one output line.
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 1000 times with 10 ms sleeps, about 10 s, running every due main-looper task
        // each round; on timeout it returns quietly and the session simply goes on.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
