/*
 * Walks a user's first start: the agreement window, the permission request, the token from index
 * and the move to MainActivity, whose four tabs and double back press are checked. Other tests
 * decline the agreement twice, start with the server already stopped, and deny the permissions for
 * good before granting them in the system settings. startAgreed holds the shared path and returns
 * the main screen's controller after one second of looper time; tearDown clears both addresses
 * StartApp.startServers set and stops the server.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.SplashActivity;
import com.lordera.tm.adapter.BottomAdapter;
import com.lordera.tm.fragment.HomeFragment;
import com.lordera.tm.fragment.MeFragment;
import com.lordera.tm.fragment.TaskFragment;
import com.lordera.tm.fragment.VideoFragment;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.view.MultipleStatusView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start a user goes through: the agreement, the permissions, init/index, the splash ad, then
 * the main screen with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private TmServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tm.api.url");
        System.clearProperty("jhsdk.config.url");
        server.shutdown();
    }

    /** Agrees, grants the permissions and opens the screen the splash goes on to. */
    private ActivityController<MainActivity> startAgreed() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_agreement);
        StartApp.grantPermissions(splash.get());
        // Polls until the splash starts a screen, which must be MainActivity, and by then the
        // splash must be finishing.
        Intent next = StartApp.waitForStart(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Builds the main screen from the very intent the splash sent, then lets one second of
        // looper time pass.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        StartApp.idle(1000);
        return main;
    }

    @Test
    public void agreeingOpensTheMainScreenWithItsFourTabs() throws Exception {
        MainActivity main = startAgreed().get();
        // Agreeing stores isAgreement as true, and the token from index has been saved.
        assertTrue((Boolean) SharedPreferencesUtil.getData(main, "isAgreement", false));
        assertFalse(BaseApp.getApp().getToken().isEmpty());

        RadioGroup tabs = main.findViewById(R.id.bottom_tab);
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomAdapter adapter = (BottomAdapter) pager.getAdapter();
        // pages and names are indexed alike, so tab i must show names[i], move the pager to i and
        // hold a pages[i] fragment that is visible.
        Class<?>[] pages = {HomeFragment.class, TaskFragment.class, VideoFragment.class, MeFragment.class};
        int[] names = {R.string.tab_main, R.string.tab_task, R.string.tab_video, R.string.tab_me};
        assertEquals(4, tabs.getChildCount());
        // Walking down from the Me tab makes each click move the pager to another page, ending on
        // the first tab.
        for (int i = 3; i >= 0; i--) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            assertEquals(main.getString(names[i]), tab.getText());
            tab.performClick();
            // 500 ms of looper time lets the pager settle and the fragment's visibility update
            // before they are checked.
            StartApp.idle(500);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], adapter.getItem(i).getClass());
            assertTrue(adapter.getItem(i).getUserVisibleHint());
            assertTrue(adapter.getItem(i).getView().isShown());
        }

        // back twice within two seconds leaves
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void disagreeingTwiceLeavesWithoutStarting() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The first disagree does not leave: it shows a second window, and only a click on that
        // window's disagree button finishes the splash.
        StartApp.click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_disagree);

        Dialog disagree = ShadowDialog.getLatestDialog();
        assertTrue(disagree.isShowing());
        assertEquals("不同意并退出", ((TextView) disagree.findViewById(R.id.btn_wondow_disagree)).getText());
        StartApp.click(disagree, R.id.btn_wondow_disagree);

        assertTrue(splash.get().isFinishing());
        assertFalse(disagree.isShowing());
        // Nothing was started, and isAgreement still reads as its false default.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse((Boolean) SharedPreferencesUtil.getData(splash.get(), "isAgreement", false));
    }

    @Test
    public void serverDownStillOpensTheMainScreenWhoseTaskTabShowsTheError() throws Exception {
        // The server is stopped before the splash runs, so index fails and the saved token is
        // empty, yet startAgreed still reaches MainActivity.
        server.shutdown();
        MainActivity main = startAgreed().get();
        assertTrue(BaseApp.getApp().getToken().isEmpty());

        ((RadioButton) ((RadioGroup) main.findViewById(R.id.bottom_tab)).getChildAt(1)).performClick();
        // Child 1 is the task tab; its status view is polled up to 100 rounds until it reports the
        // error state, and the scroll content must stay hidden.
        MultipleStatusView status = main.findViewById(R.id.main_multiplestatusview);
        for (int i = 0; i < 100 && status.getViewStatus() != MultipleStatusView.STATUS_ERROR; i++) {
            StartApp.idle(100);
            Thread.sleep(50);
        }
        assertEquals(MultipleStatusView.STATUS_ERROR, status.getViewStatus());
        assertFalse(main.findViewById(R.id.scroll_view).isShown());
    }

    @Test
    public void grantingInTheSettingsAfterDenyingForGoodGoesOn() throws Exception {
        // denied for good, 前往 the settings, granted there: back on the splash the app goes on to the main screen
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_agreement);
        // Takes the request the splash made after the agreement and answers every permission as
        // denied, with the same request code.
        String[] permissions = shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[permissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.get().onRequestPermissionsResult(shadowOf(splash.get()).getLastRequestedPermission().requestCode, permissions, denied);
        // The positive button of the alert that the denial brings up opens the app's details page
        // in the system settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash.get()).getNextStartedActivity().getAction());

        // Stopping the splash stands for the trip to the settings; the permissions are granted
        // while it is stopped, and after restart and resume it goes on to MainActivity.
        splash.pause().stop();
        shadowOf(splash.get().getApplication()).grantPermissions(permissions);
        splash.restart().resume();
        assertEquals(MainActivity.class.getName(), StartApp.waitForStart(splash.get()).getComponent().getClassName());
    }
}
