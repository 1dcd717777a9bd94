package com.lordera.tm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.SplashActivity;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.api.SecretKey;
import com.lordera.tm.service.InstallCompleteService;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.stub.JdzfServer;
import com.lordera.tm.stub.TmServer;
import com.tortelix.stub.AdConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts tm the way a user does and prints what it shows: the host's part only (servers on
 * 127.0.0.1: tm's, the JD partner's and the ad config's; Wi-Fi, the agreement agreed, the
 * permissions granted).
 * mvn -B -ntp -pl tm -am test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TmServer server = startServers();
        JdzfServer partner = new JdzfServer();
        partner.start();
        System.setProperty("tm.jdzf.url", partner.url());
        System.setProperty("tm.admin.url", server.url());
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            System.out.println("=== splash ===\n" + screen(splash.get()));
            click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_agreement);
            grantPermissions(splash.get());
            Intent main = waitForStart(splash.get());
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
            idle(2000);
            System.out.println("=== " + main.getComponent().getShortClassName() + " ===\n" + screen(controller.get()));
        } finally {
            partner.shutdown();
            server.shutdown();
        }
    }

    /** The tm server and the ad-config server on 127.0.0.1, the app pointed at them, on Wi-Fi. */
    static TmServer startServers() throws Exception {
        // the app logs every request and answer; the screen is what this prints
        Logger.getLogger("okhttp3").setLevel(Level.WARNING);
        onWifi();
        TmServer server = new TmServer(SecretKey.getSecretKey(BaseApp.getApp()));
        server.start();
        System.setProperty("tm.api.url", server.url());
        System.setProperty("jhsdk.config.url", new AdConfigServer().start());
        // a fresh process: no client or window left from an earlier test in this JVM
        ReflectionHelpers.setStaticField(ApiService.class, "service", null);
        ReflectionHelpers.setStaticField(PopWindowUtil.class, "instance", null);
        bindableService();
        return server;
    }

    /** Robolectric binds no service by itself: the install service answers bindService as on a device. */
    static void bindableService() {
        Intent intent = new Intent(BaseApp.getApp(), InstallCompleteService.class);
        InstallCompleteService service = Robolectric.buildService(InstallCompleteService.class, intent).create().get();
        shadowOf(BaseApp.getApp()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /** Under Robolectric the network infos have no type names; a phone on Wi-Fi has them. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo networkInfo(int type, String name, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** The user allows what the activity asked for. */
    static void grantPermissions(Activity activity) {
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    /** Runs the main thread (and its timers) until the activity starts another of the app's. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    /** Runs what the main thread has, letting millis of its clock pass. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity's views and those of the windows over it, one visible view a line. */
    static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        print(activity.getWindow().getDecorView(), 0, sb);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                sb.append("--- window ---\n");
                print(dialog.getWindow().getDecorView(), 0, sb);
            }
        }
        return sb.toString();
    }

    private static void print(View view, int depth, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean own = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (own || (text != null && text.length() > 0)) {
            sb.append(new String(new char[depth]).replace("\0", "  ")).append(view.getClass().getSimpleName());
            if (own) {
                sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            }
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text.toString().replace("\n", " ")).append('"');
            }
            sb.append('\n');
            depth++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // of a pager's pages only the one on screen
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    print(child, depth, sb);
                }
            }
        }
    }
}
