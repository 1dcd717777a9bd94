/*
 * Drives an app row of the Home tab's second page against the stub server started in setUp.
 * Tapping the row opens a progress window, and the finished file is saved in DBService and handed
 * to the installer as an ACTION_VIEW intent. A package-added broadcast afterwards credits the
 * install reward. window picks out the showing dialog that holds a given view, and nextStarted
 * drains the activities started on the app until one with a given action. download chains these,
 * so most tests begin from a finished download.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.DownloadEntity;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.view.MWebview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An app row of the Home tab: its download from the server, the install the system reports, and
 * the reward for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {
    /**
     * Its url() prefixes every download address checked below; the failure test also shuts it down
     * early so the download cannot reach it.
     */
    private TmServer server;
    private MainActivity main;
    /**
     * Index 1 of TmRun.homePages, the app page; rows 201 and 203 are looked up there, while index
     * 2 holds the downloaded apps.
     */
    private Fragment apps;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
        TmRun.bindableDownloadService();
        main = TmRun.startMain().get();
        apps = TmRun.homePages(main).get(1);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so a later test does not keep pointing at this server, which is shut down next.
        System.clearProperty("tm.api.url");
        server.shutdown();
    }

    /**
     * Only the latest dialog is examined, and only while it shows, so an older window still open
     * beneath it is not found. It also returns null when that dialog lacks the view id, which lets
     * callers tell the download window from a reward window by the view they ask for.
     */
    private static Dialog window(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /**
     * Each call consumes every started intent it passes over, including those with other actions,
     * and returns null once the queue is empty; called in a loop, it empties the queue.
     */
    private Intent nextStarted(String action) {
        Intent intent;
        while ((intent = shadowOf(BaseApp.getApp()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** Taps the row's button; with no landing page it downloads, the progress in a window. */
    private Intent download(int id) throws Exception {
        HomeTabTest.row(apps, id).findViewById(R.id.fl_result_item_cash).performClick();
        TmRun.waitFor("the download window", () -> window(R.id.pb_window_downolad_progress) != null);
        Dialog dialog = window(R.id.pb_window_downolad_progress);
        TextView progress = dialog.findViewById(R.id.tv_window_downolad_progress_text);
        // Every text the progress view shows while polling is kept, in order of first sight, so
        // the check below can see whether any value past the start appeared.
        Set<String> shown = new LinkedHashSet<>();
        TmRun.waitFor("the install button", () -> {
            shown.add(progress.getText().toString());
            return dialog.findViewById(R.id.btn_window_download_install).getVisibility() == View.VISIBLE;
        });
        // The initial 0.0% proves nothing; if it was the only text seen, the set is empty and the
        // assertion fails, for example when the window goes straight from 0.0% to a visible
        // install button.
        shown.remove("0.0%");
        assertFalse("progress shown: " + shown, shown.isEmpty());
        // The finished download requests the install itself, so that intent is already queued by
        // the time the button shows.
        return nextStarted(Intent.ACTION_VIEW);
    }

    @Test
    public void tappingAnAppDownloadsItAndAsksToInstallIt() throws Exception {
        Intent install = download(201);

        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Downloads are keyed in DBService by their full server url; the saved path is where the
        // apk was written.
        DownloadEntity saved = DBService.getInstance(BaseApp.getApp()).selectDownload(server.url() + "static/apk/201.apk");
        File apk = new File(saved.getPath());
        // The data must be a FileProvider uri for the saved file; rebuilding it with the intent's
        // own authority checks the path part.
        assertEquals(FileProvider.getUriForFile(BaseApp.getApp(), install.getData().getAuthority(), apk), install.getData());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("Stand-in download of 随手记账 (com.example.ledger)"));

        // Of the download notifications, only the finished one carries a content intent.
        Notification done = finishedNotification();
        View shown = done.contentView.apply(BaseApp.getApp(), null);
        assertEquals("下载完成 点击查看详情", ((TextView) shown.findViewById(R.id.tv_progress)).getText().toString());
        // Drained so that the ACTION_VIEW read after send() can only come from the notification
        // tap.
        while (nextStarted(Intent.ACTION_VIEW) != null) {
            // the install asked for already
        }
        done.contentIntent.send();
        // Runs what send() posted on the main looper before the queue is read.
        StartApp.idle(100);
        assertEquals(install.getData().getLastPathSegment(), nextStarted(Intent.ACTION_VIEW).getData().getLastPathSegment());
    }

    /**
     * Notifications are told apart only by whether contentIntent is set; the first one that has it
     * is returned, and the test fails with an AssertionError if none does.
     */
    private static Notification finishedNotification() {
        NotificationManager manager = (NotificationManager) BaseApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.contentIntent != null) {
                return notification;
            }
        }
        throw new AssertionError("no finished download in the notifications");
    }

    @Test
    public void nextAppDownloadsItsOwnFile() throws Exception {
        download(201);
        // Closed first because window() examines only the latest dialog, and the next download
        // opens its own.
        window(R.id.pb_window_downolad_progress).findViewById(R.id.btn_window_download_close).performClick();

        Intent install = download(203);
        DownloadEntity saved = DBService.getInstance(BaseApp.getApp()).selectDownload(server.url() + "static/apk/203.apk");
        // The install uri must name 203's saved file, not the one left over from 201.
        assertEquals(new File(saved.getPath()).getName(), install.getData().getLastPathSegment());
    }

    @Test
    public void downloadLinkOfAPageDownloadsTheApp() throws Exception {
        // Opened with the URL, ICON and NAME extras a landing page gets; NAME reappears as the
        // download window's title.
        Intent intent = new Intent(BaseApp.getApp(), WebViewActivity.class)
                .putExtra("URL", server.url() + "static/landing/104.html")
                .putExtra("ICON", server.url() + "static/icon/104.png")
                .putExtra("NAME", "钓鱼达人");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((MWebview) page.findViewById(R.id.web_view)).getView();

        // Calls the WebView's download listener directly, as the page's download link would, with
        // the apk's server url.
        shadowOf(web).getDownloadListener().onDownloadStart(server.url() + "static/apk/104.apk", "", "",
                "application/vnd.android.package-archive", 65611);
        TmRun.waitFor("the download window", () -> window(R.id.pb_window_downolad_progress) != null);
        Dialog dialog = window(R.id.pb_window_downolad_progress);
        assertEquals("钓鱼达人", ((TextView) dialog.findViewById(R.id.tv_window_download_name)).getText().toString());
        View installButton = dialog.findViewById(R.id.btn_window_download_install);
        TmRun.waitFor("the install button", () -> installButton.getVisibility() == View.VISIBLE);
        while (nextStarted(Intent.ACTION_VIEW) != null) {
            // the install the finished download asked for
        }

        // Tapping install queues another ACTION_VIEW for the same saved file and closes the
        // window.
        installButton.performClick();
        Intent install = nextStarted(Intent.ACTION_VIEW);
        DownloadEntity saved = DBService.getInstance(BaseApp.getApp()).selectDownload(server.url() + "static/apk/104.apk");
        assertEquals(new File(saved.getPath()).getName(), install.getData().getLastPathSegment());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void installReportedByTheSystemIsRewardedOnceAndDoubledByVideo() throws Exception {
        download(201);
        window(R.id.pb_window_downolad_progress).findViewById(R.id.btn_window_download_close).performClick();
        // Read after the download window is closed, so only the install reward is measured against
        // it.
        int before = coinNow();

        installed("com.example.ledger");
        TmRun.waitFor("the install reward", () -> window(R.id.btn_popupwindow_reward_double) != null);
        Dialog reward = window(R.id.btn_popupwindow_reward_double);
        assertEquals("安装成功奖励", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
        // The install of com.example.ledger credits 3000 coins on the server.
        assertEquals(before + 3000, coinNow());
        // The stored result item for the package is at status 1 once the reward has been paid.
        assertEquals(1, DBService.getInstance(BaseApp.getApp()).getResultItem("com.example.ledger").getStatus());
        Fragment downloaded = TmRun.homePages(main).get(2);
        TmRun.waitFor("the app among the downloaded", () -> HomeTabTest.ids(downloaded).contains(201));

        // A second broadcast for the same package must not pay again: the balance stays at before
        // + 3000.
        installed("com.example.ledger");
        StartApp.idle(1000);
        assertEquals(before + 3000, coinNow());

        // Doubling from the reward window adds the 3000 once more, giving before + 6000.
        reward.findViewById(R.id.btn_popupwindow_reward_double).performClick();
        TmRun.waitFor("the doubled reward", () -> window(R.id.tv_title) != null
                && "翻倍成功".contentEquals(((TextView) window(R.id.tv_title).findViewById(R.id.tv_title)).getText()));
        assertEquals(before + 6000, coinNow());
    }

    @Test
    public void failedDownloadClosesTheWindowAndForgetsIt() throws Exception {
        // The row is fetched while the server is still up, since the list needs it; the server is
        // then shut so that only the download fails.
        View button = HomeTabTest.row(apps, 203).findViewById(R.id.fl_result_item_cash);
        String url = server.url() + "static/apk/203.apk";
        server.shutdown();
        button.performClick();
        TmRun.waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure there is neither a download window nor a DBService entry for the url.
        assertNull(window(R.id.pb_window_downolad_progress));
        assertNull(DBService.getInstance(BaseApp.getApp()).selectDownload(url));
    }

    /** The system installed the package: it is among the apps and the broadcast went out. */
    private void installed(String packageName) {
        // The shadow package manager lists the package before the broadcast goes out, so any
        // lookup made on receipt finds it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(BaseApp.getApp().getPackageManager()).installPackage(info);
        BaseApp.getApp().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /**
     * Queries the server and blocks for the answer, so the coin checks see the server's balance
     * rather than what the screen shows.
     */
    private int coinNow() {
        return ApiService.getInstance(main).apiInterface.getUserInfo().toBlocking().single().data.getCoinNow();
    }
}
