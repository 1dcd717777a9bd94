package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.SplashActivity;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The new-user guide driven by MainActivity: its first windows, and a restart resuming at the step
 * reached (NEWUSER_GUIDE_STEP).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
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

    @Test
    public void aNewUserSeesTheFirstStepsAndARestartResumesAtTheStepReached() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_agreement);
        StartApp.grantPermissions(splash.get());
        Intent intent = StartApp.waitForStart(splash.get());
        TaskTabTest.waitFor(() -> !BaseApp.getApp().getToken().isEmpty());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();

        // steps 1-2: three face-down cards; one is picked and turns over
        Dialog window = ShadowDialog.getLatestDialog();
        window.findViewById(R.id.iv_newuser_reward_card_before_2).performClick();
        StartApp.idle(1500);
        assertEquals(2, step());
        assertEquals(View.VISIBLE, window.findViewById(R.id.btn_newuser_reward_go_cash).getVisibility());
        // step 3: the result page
        StartApp.click(window, R.id.btn_newuser_reward_go_cash);
        assertNotNull(window.findViewById(R.id.btn_newuser_reward_result_next));
        assertEquals(3, step());

        // the app is closed and opened again: the guide goes on at the result page
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        window = ShadowDialog.getLatestDialog();
        assertNull(window.findViewById(R.id.iv_newuser_reward_card_before_2));
        StartApp.idle(2500);
        StartApp.click(window, R.id.btn_newuser_reward_result_next);
        // steps 4-5: the second reward, then on to the highlight of step 6 over the home tab
        assertEquals(4, step());
        StartApp.click(window, R.id.btn_new_user_reward_again_go_on);
        StartApp.idle(1000);
        assertEquals(5, step());
        StartApp.click(window, R.id.btn_new_user_reward_again_go_on);
        TaskTabTest.waitFor(() -> step() == 6);
        assertNotNull(guideHint(main.get(), "这里有游戏和应用的赚钱攻略，挑一个试试"));

        // and again: the highlight of step 6 is back
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity again = main.get();
        TaskTabTest.waitFor(() -> guideHint(again, "这里有游戏和应用的赚钱攻略，挑一个试试") != null);
        assertEquals(false, SharedPreferencesUtil.getData(BaseApp.getApp(), "IS_GUIDE", false));
    }

    @Test
    public void finishingTheGuideWithTheServerDownDoesNotCrash() throws Exception {
        // the guide-done request failing at the last step is ignored: no crash, the guide counts as done
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_agreement);
        StartApp.grantPermissions(splash.get());
        Intent intent = StartApp.waitForStart(splash.get());
        TaskTabTest.waitFor(() -> !BaseApp.getApp().getToken().isEmpty());
        // the app was closed at the last step: it opens there again
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "NEWUSER_GUIDE_STEP", 17);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Dialog window = ShadowDialog.getLatestDialog();
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            server.shutdown();
            StartApp.click(window, R.id.btn_new_user_reward_again_go_on);
            for (int i = 0; i < 10; i++) {
                StartApp.idle(100);
                Thread.sleep(50);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(18, step());
        assertEquals(true, SharedPreferencesUtil.getData(BaseApp.getApp(), "IS_GUIDE", false));
    }

    private static int step() {
        return (int) SharedPreferencesUtil.getData(BaseApp.getApp(), "NEWUSER_GUIDE_STEP", 0);
    }

    /** The hint text of a guide highlight laid over the activity, if one is there. */
    private static TextView guideHint(MainActivity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
