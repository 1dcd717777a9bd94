/*
 * Builds the launcher screen repeatedly against one server replacement shared by the class and
 * walks each branch of the start. Each test taps through the agreement dialog, then answers the
 * permission request by calling onRequestPermissionsResult directly. After that the launcher asks
 * the server for its init answer, which arrives on a network thread, so awaitMain and
 * awaitStartedScreen run the main looper until the picker view fl_content appears or a screen is
 * started. The server's online-game switch decides the outcome: off leads to the type picker and
 * MainActivity, on leads straight to Main2Activity.
 */
package com.ly.kuaitao.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ly.kuaitao.R;
import com.ly.kuaitao.stub.KuaitaoServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: agreement, permissions, the server's init switch, the first-run type picker and the
 * home screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The same three permissions, in the same order, as the result arrays passed below; each array
     * has one entry per permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private static KuaitaoServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves all tests; before each test, pointAtServer points the app at it again.
        server = new KuaitaoServer(false);
        server.start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty("kuaitao.api.url");
        server.shutdown();
    }

    @Before
    public void pointAtServer() {
        System.setProperty("kuaitao.api.url", server.url());
        // Resets the switch, because a test that turns it on would otherwise carry it into the
        // next test on the shared server.
        server.setOnlineGameSwitch(false);
    }

    /** Lets ButterKnife's debounced clicks enable themselves again before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunAgreesPicksTypesThenOpensMainActivity_secondRunGoesStraightHome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        grantPermissions(welcome);
        awaitMain(() -> welcome.findViewById(R.id.fl_content) != null);

        RecyclerView types = welcome.findViewById(R.id.mRecyclerView);
        // Confirm with nothing selected: the test expects a toast and no started screen.
        welcome.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请至少选择一个类型", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(welcome));

        // Selects the type at adapter position 1. The view holder exists because the list has laid
        // that row out, and the click goes to the row's v_item view.
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_item).performClick();
        welcome.findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), startedScreen(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // the home screen it opens builds with its tabs
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tab_navigation));

        // agreement and choice are kept: the next start asks for neither
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No agree tap and no grant here: the agreement choice and the permissions granted earlier
        // in this test's application carry over, so the new launcher goes home on its own.
        Intent home = awaitStartedScreen(again);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A null fl_content shows that the picker never appeared on the second start.
        assertNull(again.findViewById(R.id.fl_content));
    }

    @Test
    public void switchOnOpensMain2ActivityWithoutThePicker() throws Exception {
        server.setOnlineGameSwitch(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        grantPermissions(welcome);

        // With the switch on, the first started screen is Main2Activity and the picker never
        // appears.
        assertEquals(Main2Activity.class.getName(), awaitStartedScreen(welcome).getComponent().getClassName());
        assertNull(welcome.findViewById(R.id.fl_content));
        assertNotNull(Robolectric.buildActivity(Main2Activity.class).setup().get().findViewById(R.id.btn_upload_video));
    }

    @Test
    public void skippingThePickerAlsoLeadsHome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        grantPermissions(welcome);
        awaitMain(() -> welcome.findViewById(R.id.fl_content) != null);

        // tv_jump skips the picker, and the launcher opens MainActivity at once with no type
        // chosen.
        welcome.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(), startedScreen(welcome).getComponent().getClassName());
    }

    @Test
    public void disagreeingTwiceLeaves_seeingAgainReopensTheAgreement() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog agreement = latestDialog();
        // First refusal: a second dialog appears, and its tv_confirm reopens the agreement.
        agreement.findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog refuse = latestDialog();
        assertEquals("再次查看", ((android.widget.TextView) refuse.findViewById(R.id.tv_confirm)).getText());

        refuse.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(latestDialog().findViewById(R.id.tv_agree));
        assertTrue(!welcome.isFinishing());

        latestDialog().findViewById(R.id.tv_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Second refusal: this time tv_cancel is tapped on the refuse dialog, which leads to the
        // exit dialog; that dialog's tv_cancel closes the launcher without starting any screen.
        latestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = latestDialog();
        assertEquals("退出", ((android.widget.TextView) exit.findViewById(R.id.tv_cancel)).getText());
        exit.findViewById(R.id.tv_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(startedScreen(welcome));
    }

    @Test
    public void deniedPermissionsLeave() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        // refused without "don't ask again": no way to settings, the screen closes
        for (String permission : PERMISSIONS) {
            // A rationale to show means the user refused without choosing "don't ask again". The
            // test expects that case to end in a toast and the screen finishing, with no offer to
            // open settings.
            shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        welcome.onRequestPermissionsResult(2, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请您开启SD卡读写权限和电话状态权限", ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void grantingInAppSettingsAfterRefusingForGoodLeadsHome() throws Exception {
        // refused for good, the dialog's "go" opens the app settings; granted there, the return moves on
        server.setOnlineGameSwitch(true);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        latestDialog().findViewById(R.id.tv_agree).performClick();
        // No rationale is set here, so the denial counts as refused for good and an AlertDialog
        // offers the settings. Its positive button starts the app details settings screen.
        welcome.onRequestPermissionsResult(2, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());

        // The controller plays leaving for settings and coming back: stop, grant while away, then
        // restart, start and resume. After that the launcher checks again and moves on to
        // Main2Activity, because the switch is on.
        controller.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        controller.restart().start().resume();
        assertEquals(Main2Activity.class.getName(), awaitStartedScreen(welcome).getComponent().getClassName());
    }

    private static Dialog latestDialog() {
        // Idling first lets a dialog posted to the main looper show before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void grantPermissions(WelcomeActivity welcome) {
        // Grants the permissions in the shadow application before the callback, so any permission
        // check inside the callback sees them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        welcome.onRequestPermissionsResult(2, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** The next screen the activity started (the system's permission request is passed over). */
    private static Intent startedScreen(WelcomeActivity welcome) {
        Intent next;
        do {
            // Each call consumes one started intent and returns null once none are left.
            next = shadowOf(welcome).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static Intent awaitStartedScreen(WelcomeActivity welcome) throws InterruptedException {
        // A one-element array lets the lambda pass the intent out, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        awaitMain(() -> (next[0] = startedScreen(welcome)) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds (the init answer comes from a network thread). */
    private static void awaitMain(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idle, check and 25 ms sleep, about five seconds; the sleep gives
        // the network thread time to post its answer.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
