/*
 * Tests the SDK's own native template ads against OwnAdServer, whose address goes in
 * YGAdManager.URL_PROPERTY. The tests cover requesting a slot, rendering the text, the ad label
 * and the images, failure on an unknown slot, and click handling with the landing page, deeplinks
 * and the server reports. The static helpers waitFor and request are shared with DownloadAdTest.
 * waitFor idles the main looper between polls, so callbacks posted there run while background work
 * completes.
 */
package com.tortelix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortelix.ad.ads.NativeTempAD;
import com.tortelix.ad.ads.NativeTempADLintener;
import com.tortelix.ad.model.NativeTempADEntity;
import com.tortelix.ad.module.AdActivity;
import com.tortelix.ad.util.YGAdManager;
import com.tortelix.ad.widget.ADWebView;
import com.tortelix.stub.OwnAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OwnNativeAdTest {

    private OwnAdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new OwnAdServer();
        server.start(0);
        System.setProperty(YGAdManager.URL_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls every 20 ms for up to 10 s and idles the main looper each round; once the deadline
     * passes, the assert fails the test with "timed out".
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Requests a slot of the stand-in data the way AdTortelixNativeTempAdapter does. */
    static List<NativeTempADEntity> request(NativeTempAD ad, String adid) throws Exception {
        // The callbacks write into final holders, because anonymous classes can capture only
        // effectively final locals.
        final List<NativeTempADEntity> result = new ArrayList<>();
        final String[] failure = new String[1];
        ad.requestAd("tortelix_demo", adid, new NativeTempADLintener() {
            @Override
            public void onSuccess(List<NativeTempADEntity> list) {
                result.addAll(list);
            }

            @Override
            public void onAdFailure(String msg) {
                failure[0] = msg;
            }
        });
        // Either callback ends the wait, and a failure is rethrown as an AssertionError that
        // carries the SDK's message.
        waitFor(() -> !result.isEmpty() || failure[0] != null);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        return result;
    }

    /**
     * Depth-first walk that collects the view and each descendant that is an instance of type,
     * parents before children and in child order.
     */
    static List<View> all(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void templateAdShowsTitleAndImageFromTheServer() throws Exception {
        List<NativeTempADEntity> ads = request(new NativeTempAD(app), "TX_NATIVE_1");
        // On this server, TX_NATIVE_1 yields exactly two ads.
        assertEquals(2, ads.size());

        // The first ad's view from getNativeTempAD(4) is put into a started activity before the
        // test inspects its text views and image.
        View view = ads.get(0).getNativeTempAD(4).getExpressAdView();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        List<String> texts = new ArrayList<>();
        for (View tv : all(view, TextView.class)) {
            texts.add(((TextView) tv).getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("Stand-in ad: open the landing page"));
        // The template must also show the ad label 广告 beside the title from the server.
        assertTrue(texts.contains("广告"));
        final ImageView image = (ImageView) all(view, ImageView.class).get(0);
        // The image arrives asynchronously, so the test waits until the ImageView has a drawable.
        waitFor(() -> image.getDrawable() != null);

        View three = ads.get(1).getNativeTempAD(3).getExpressAdView();
        activity.setContentView(three);
        // The second ad's view from getNativeTempAD(3) must hold exactly three ImageViews.
        assertEquals(3, all(three, ImageView.class).size());
    }

    @Test
    public void unknownSlotEndsInFailure() throws Exception {
        final String[] failure = new String[1];
        new NativeTempAD(app).requestAd("tortelix_demo", "NO_SUCH_SLOT", new NativeTempADLintener() {
            @Override
            public void onSuccess(List<NativeTempADEntity> list) {
                failure[0] = "success";
            }

            @Override
            public void onAdFailure(String msg) {
                failure[0] = msg;
            }
        });
        waitFor(() -> failure[0] != null);
        assertTrue(failure[0], failure[0].contains("no ad for adid"));
    }

    @Test
    public void clickOpensLandingPageAndReportsOnceWithTheTouchPoint() throws Exception {
        NativeTempADEntity ad = request(new NativeTempAD(app), "TX_NATIVE_1").get(0);
        View view = ad.getNativeTempAD(4).getExpressAdView();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attaching, detaching and re-attaching the view must still yield a single impression,
        // which the three-report count below checks.
        activity.setContentView(view);
        activity.setContentView(new View(activity));
        activity.setContentView(view);
        long now = SystemClock.uptimeMillis();
        // Touch down at (12, 34) and up at (56, 78); the landing URL carries these as dx, dy, ux
        // and uy.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 56, 78, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("URL");
        // The down point must be exact, while the up point may be one higher (56 or 57, 78 or 79),
        // so the pattern allows both.
        assertTrue(url, url.matches(".*/landing/1001\\?dx=12&dy=34&ux=5[67]&uy=7[89]"));

        waitFor(() -> server.reports().size() >= 3);
        // The extra 300 ms lets any duplicate report arrive before the test requires exactly
        // three.
        Thread.sleep(300);
        List<String> reports = server.reports();
        assertEquals(reports.toString(), 3, reports.size());
        assertTrue(reports.contains("/report/impress?ad=1001"));
        // Nothing handles a deeplink in this test, so a deeplink_fail report is expected alongside
        // the impression and the click.
        assertTrue(reports.contains("/report/deeplink_fail?ad=1001"));
        assertTrue(reports.toString(), reports.contains(
                "/report/click?ad=1001&dx=12&dy=34&ux=" + url.replaceAll(".*ux=(\\d+)&uy=(\\d+)", "$1&uy=$2")));

        // Feeds the started intent to a real AdActivity to check that its web view loaded exactly
        // that URL and that its back button has an image.
        AdActivity page = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        ADWebView webView = (ADWebView) all(page.getWindow().getDecorView(), ADWebView.class).get(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        ImageView back = (ImageView) all(page.getWindow().getDecorView(), ImageView.class).get(0);
        assertNotNull("back button image from the SDK's assets", back.getDrawable());
    }

    @Test
    public void workingDeeplinkOpensTheAppInsteadOfTheLandingPageAndIsReportedOnce() throws Exception {
        NativeTempADEntity ad = request(new NativeTempAD(app), "TX_NATIVE_1").get(0);
        Intent deeplink = new Intent(Intent.ACTION_VIEW, Uri.parse("standin-ad://open/1001"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tortelix.standin.app";
        info.activityInfo.name = "com.tortelix.standin.app.MainActivity";
        // Registering a handler for the deeplink Uri makes the intent resolvable, so the click can
        // open the app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(deeplink, info);

        View view = ad.getNativeTempAD(4).getExpressAdView();
        // Each click must start the deeplink activity, as the two matching asserts below check.
        ad.onClick(view);
        ad.onClick(view);

        assertEquals(deeplink.getData(), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(deeplink.getData(), shadowOf(app).getNextStartedActivity().getData());
        // No third activity means no landing page was opened after either click.
        assertNull(shadowOf(app).getNextStartedActivity());
        waitFor(() -> server.reports().size() >= 3);
        Thread.sleep(300);
        List<String> reports = server.reports();
        assertEquals(reports.toString(), 3, reports.size());
        // Of exactly three reports, deeplink_success must be the second, so two clicks report it
        // only once.
        assertEquals(1, reports.indexOf("/report/deeplink_success?ad=1001"));
    }
}
