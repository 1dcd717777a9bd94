/*
 * Drives the Task tab under Robolectric against the TmServer that StartApp starts, checking the
 * task lists, the check-in strip and its reward windows, task reward claims, the video task's
 * cooldown and the shortcut row. Each test enters through startAfterGuide, which walks the splash
 * and marks the guide seen, then openTaskTab, which taps the tab and waits until the day's sign-in
 * window is showing. Server state is arranged through the same ApiInterface the app uses, and coin
 * totals are read back from the server with coinNow as well as from the screen. Requests answer on
 * the main looper, so every wait goes through waitFor or settle, which idle the looper between
 * short real sleeps.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.SplashActivity;
import com.lordera.tm.adapter.task.KingKongDistrictAdapter;
import com.lordera.tm.entity.task.TaskEntity;
import com.lordera.tm.api.ApiInterface;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.fragment.TaskFragment;
import com.lordera.tm.request.ReportCoinRequest;
import com.lordera.tm.request.TaskReportRequest;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Task tab against the server replacement: tasks and their states, check-in with its streak
 * and its double through a reward video, taking a task's reward, the shortcut row's video reward.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {
    /**
     * Started anew for each test and shut down in tearDown.
     */
    private TmServer server;
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
        // The app's own API singleton, used to arrange server state and to read totals without
        // going through the screens.
        api = ApiService.getInstance(BaseApp.getApp()).apiInterface;
    }

    @After
    public void tearDown() throws Exception {
        // Clearing both properties keeps a later test from inheriting this test's server
        // addresses.
        System.clearProperty("tm.api.url");
        System.clearProperty("jhsdk.config.url");
        server.shutdown();
    }

    @Test
    public void listsTheServersTasksWithTheirStates() throws Exception {
        MainActivity main = startAfterGuide();
        // the user played the game list for 5 minutes: that task's reward waits
        assertEquals(0, api.taskReport(new TaskReportRequest(9)).toBlocking().single().code);
        // openTaskTab leaves the sign-in reward window on top, so it is closed before the lists
        // are read.
        View tab = openTaskTab(main);
        click(latestWindow(), R.id.tv_popupwindow_reward_close);

        // rows reads only laid-out children, so these strings list exactly the rows on screen; the
        // last row offers its claim label because of the game report made above.
        assertEquals("[阅读小说 去阅读, 阅读资讯 去阅读, 看视频领时间币 去观看, 玩游戏满5分钟 立即领取]",
                rows((RecyclerView) tab.findViewById(R.id.rv_task_today), R.id.tv_title, R.id.button).toString());
        assertEquals("[试玩一款应用 去试玩]",
                rows((RecyclerView) tab.findViewById(R.id.rv_task_advanced), R.id.tv_title, R.id.button).toString());
        RecyclerView checkin = tab.findViewById(R.id.rv_checkin);
        // the strip reloads once the sign-in has answered
        waitFor(() -> rows(checkin, R.id.tv_gold_icons, R.id.tv_status).toString().startsWith("[ 可翻倍"));
        // Today's first cell has an empty coin text, hence the leading space; the other cells pair
        // each day's coins with its day count.
        assertEquals("[ 可翻倍, 200 2天, 300 3天, 400 4天, 500 5天, 600 6天, 1000 7天]",
                rows((RecyclerView) tab.findViewById(R.id.rv_checkin), R.id.tv_gold_icons, R.id.tv_status).toString());

        // idle(0) lets the tap's posted work run before the newest window is looked up.
        tab.findViewById(R.id.tv_checkin_rules).performClick();
        StartApp.idle(0);
        assertTrue(text(latestWindow(), R.id.btn_i_know).equals("我知道了"));
        click(latestWindow(), R.id.btn_i_know);
        // The acknowledge button must dismiss the rules window.
        assertFalse(latestWindow().isShowing());
    }

    @Test
    public void checkInShowsTheGrantedCoinsAndTheStreakDay() throws Exception {
        MainActivity main = startAfterGuide();
        // the user signed in on the two days before
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-2)));
        // Signing with the server's clock moved back two days, then one, builds a two-day streak,
        // so the sign-in made while the tab opens is the third day.
        api.sign().toBlocking().single();
        server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1)));
        api.sign().toBlocking().single();
        // The real clock is restored before the tab opens, so that sign-in counts as today's.
        server.setClock(Clock.systemDefaultZone());

        View tab = openTaskTab(main);

        Dialog window = latestWindow();
        assertEquals("签到", text(window, R.id.tv_title));
        // Day three grants 300, the same as the strip's third cell in the first test.
        assertEquals("连续签到3天，获得300时间币", text(window, R.id.tv_popupwindow_reward));
        // 30,600 here and 30,200 in the next test both fit a starting balance of 30,000: plus 100,
        // 200 and 300 for three days.
        assertEquals("我的时间币：30,600≈0.31元", text(window, R.id.tv_popupwindow_reward_mycoin));
        assertEquals("30600", text(tab, R.id.tv_gold_coin));
        // The server's total must match the header, so the screen shows no stale figure.
        assertEquals(30600, coinNow());
    }

    @Test
    public void theDoubleRunsARewardVideoAndIsCreditedOnce() throws Exception {
        MainActivity main = startAfterGuide();
        View tab = openTaskTab(main);
        Dialog signWindow = latestWindow();
        assertEquals("连续签到1天，获得100时间币", text(signWindow, R.id.tv_popupwindow_reward));

        // The double button runs a reward video; a new window replacing the sign-in window marks
        // its end.
        click(signWindow, R.id.btn_popupwindow_reward_double);
        waitFor(() -> latestWindow() != signWindow && String.valueOf(text(latestWindow(), R.id.tv_popupwindow_reward)).startsWith("翻倍"));
        assertEquals("翻倍成功，获得200时间币", text(latestWindow(), R.id.tv_popupwindow_reward));
        // 30,200 is 30,000 plus 100 for signing plus another 100 from the double, so the window's
        // 200 is the doubled total, not an extra 200.
        assertEquals(30200, coinNow());
        // Pressing the result window's button too must not credit anything more, as the totals
        // below confirm.
        click(latestWindow(), R.id.btn_popupwindow_reward_double);

        // today's day no longer offers the double: tapping it asks nothing more
        waitFor(() -> "已领".equals(text(cell(tab, 0), R.id.tv_status)));
        // settle gives any request the tap might send time to answer before the total is checked.
        cell(tab, 0).performClick();
        settle();
        assertEquals(30200, coinNow());
        assertEquals("30200", text(tab, R.id.tv_gold_coin));
    }

    @Test
    public void takingATaskRewardTwiceIsRefusedAsTheServerAnswers() throws Exception {
        MainActivity main = startAfterGuide();
        // three rounds each of reading stories and news make both rewards claimable
        for (String reading : new String[]{"read_story_coin", "read_news_coin"}) {
            for (int i = 0; i < 3; i++) {
                // Each report takes a fresh token from reportToken, so one is fetched per round.
                String token = api.reportToken().toBlocking().single().data.get("token");
                api.reportCoin(new ReportCoinRequest(reading, token)).toBlocking().single();
            }
        }
        View tab = openTaskTab(main);
        click(latestWindow(), R.id.tv_popupwindow_reward_close);
        // The baseline is read after the sign-in window, keeping the sign-in coins out of the
        // comparisons.
        int before = coinNow();
        // Row 0 is the story task and row 1 the news task, in the order the first test lists them.
        assertEquals("立即领取", text(row(tab, 0), R.id.button));

        row(tab, 0).findViewById(R.id.button).performClick();
        waitFor(() -> "完成任务".equals(text(latestWindow(), R.id.tv_title)));
        assertEquals("恭喜获得300时间币", text(latestWindow(), R.id.tv_popupwindow_reward));
        assertEquals(before + 300, coinNow());
        // its double: a reward video, then the same again
        Dialog claimed = latestWindow();
        // Doubling pays the 300 once more: the window names 600 as the doubled total and the
        // balance rises by another 300.
        click(claimed, R.id.btn_popupwindow_reward_double);
        waitFor(() -> latestWindow() != claimed && "完成任务".equals(text(latestWindow(), R.id.tv_title)));
        assertEquals("翻倍成功，获得600时间币", text(latestWindow(), R.id.tv_popupwindow_reward));
        assertEquals(before + 600, coinNow());
        // The row shows its done label once the list has come back.
        waitFor(() -> "已完成".equals(text(row(tab, 0), R.id.button)));

        // the news reward is taken elsewhere meanwhile; the screen still offers it
        assertEquals(0, api.takeTaskReward("2").toBlocking().single().code);
        assertEquals("立即领取", text(row(tab, 1), R.id.button));
        // More than two seconds of real time pass before this next claim tap, the same gap the
        // game test leaves between its taps.
        Thread.sleep(2100);
        row(tab, 1).findViewById(R.id.button).performClick();
        // The refusal arrives as a toast; 900 is the baseline plus 600 from the story task and 300
        // from the news claim made through the API.
        waitFor(() -> "任务已完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 900, coinNow());
    }

    @Test
    public void theVideoTaskCreditsItsRewardThenCoolsDown() throws Exception {
        MainActivity main = startAfterGuide();
        View tab = openTaskTab(main);
        click(latestWindow(), R.id.tv_popupwindow_reward_close);
        int before = coinNow();
        // Row 2 is the video task.
        View watch = row(tab, 2).findViewById(R.id.button);
        assertEquals("去观看", ((TextView) watch).getText().toString());

        watch.performClick();
        waitFor(() -> "完成任务".equals(text(latestWindow(), R.id.tv_title)));
        assertEquals("恭喜获得200时间币", text(latestWindow(), R.id.tv_popupwindow_reward));
        assertEquals(before + 200, coinNow());
        // five minutes until the next one, also once the list came back
        settle();
        View cooling = row(tab, 2).findViewById(R.id.button);
        // The button shows the remaining mm:ss, 04:xx or 05:xx depending on how much of the five
        // minutes has passed, and stays disabled.
        assertTrue(((TextView) cooling).getText().toString().matches("0[45]:\\d\\d"));
        assertFalse(cooling.isEnabled());
    }

    @Test
    public void theVideoTasksButtonShowsItsNameAgainWhenTheCooldownEnds() throws Exception {
        // the countdown running out on the shown list re-enables the button with its name, not the last count
        MainActivity main = startAfterGuide();
        View tab = openTaskTab(main);
        click(latestWindow(), R.id.tv_popupwindow_reward_close);
        row(tab, 2).findViewById(R.id.button).performClick();
        waitFor(() -> "完成任务".equals(text(latestWindow(), R.id.tv_title)));
        settle();
        // The button must already be disabled before the cooldown runs out.
        assertFalse(row(tab, 2).findViewById(R.id.button).isEnabled());

        // Idling five minutes and one second carries the countdown past its end on the list
        // already shown.
        StartApp.idle(5 * 60 * 1000 + 1000);
        assertEquals("去观看", text(row(tab, 2), R.id.button));
        assertTrue(row(tab, 2).findViewById(R.id.button).isEnabled());
    }

    @Test
    public void theShortcutRowsVideoCreditsItsCoinsThenCoolsDown() throws Exception {
        MainActivity main = startAfterGuide();
        View tab = openTaskTab(main);
        click(latestWindow(), R.id.tv_popupwindow_reward_close);
        int before = coinNow();
        RecyclerView row = tab.findViewById(R.id.rv_king_kong_district);
        // The shortcut row holds five entries; position 0 carries the video reward.
        assertEquals(5, row.getAdapter().getItemCount());
        View reward = row.getLayoutManager().findViewByPosition(0);
        assertEquals("立即领取", text(reward, R.id.button));

        reward.performClick();
        waitFor(() -> "额外时间币".equals(text(latestWindow(), R.id.tv_title)));
        assertEquals("恭喜获得500时间币", text(latestWindow(), R.id.tv_popupwindow_reward));
        assertEquals(before + 500, coinNow());

        // After the reward window's button, the entry shows an hh:mm:ss countdown with its
        // background disabled, and a further tap must credit nothing.
        click(latestWindow(), R.id.btn_popupwindow_reward_double);
        View cooling = row.getLayoutManager().findViewByPosition(0);
        waitFor(() -> text(cooling, R.id.button).matches("00:\\d\\d:\\d\\d"));
        assertFalse(cooling.findViewById(R.id.iv_bg).isEnabled());
        cooling.performClick();
        settle();
        assertEquals(before + 500, coinNow());
    }

    @Test
    public void theShortcutRowsRotatingPictureStopsWithTheScreen() throws Exception {
        // the fourth shortcut reloads its picture every 3 s; once the screen is gone no reload
        // runs into it
        ActivityController<MainActivity> screen = TmRun.startMain();
        openTaskTab(screen.get());
        // rxErrorsOf collects what convert, or a lambda in it, throws inside Rx subscribers while
        // the screen is destroyed and 4 s pass, longer than the 3 s reload period, so at least one
        // reload would fall after destruction.
        List<String> failed = TmRun.rxErrorsOf(KingKongDistrictAdapter.class, "convert", () -> {
            screen.pause().stop().destroy();
            TmRun.runFor(4000);
        });
        // An empty list means no reload threw into the destroyed screen.
        assertEquals("[]", failed.toString());
    }

    @Test
    public void gameTimeIsSummedOverVisitsAndReportedAtFiveMinutes() throws Exception {
        MainActivity main = startAfterGuide();
        View tab = openTaskTab(main);
        click(latestWindow(), R.id.tv_popupwindow_reward_close);
        // Row 3 is the game task.
        assertEquals("去玩游戏", text(row(tab, 3), R.id.button));

        // a short visit to the game list is kept
        row(tab, 3).findViewById(R.id.button).performClick();
        // The 200 ms of real time spent off the tab counts as the visit; returning to the tab
        // stores it.
        Thread.sleep(200);
        backToTaskTab(main);
        // The stored total is in milliseconds: at least the 200 slept and below the five-minute
        // mark of 300,000.
        long kept = (long) SharedPreferencesUtil.getData(BaseApp.getApp(), "SP_TASK_GAME_DURATION", 0L);
        assertTrue(kept >= 200 && kept < 5 * 60 * 1000);
        // Task 4 keeps status 0 while the total is short; after the report below it reads 2.
        assertEquals(0, gameTask().getStatus());

        // the visits add up to five minutes: reported, and the total starts over
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "SP_TASK_GAME_DURATION", 5 * 60 * 1000L - 500);
        Thread.sleep(2100);
        row(tab, 3).findViewById(R.id.button).performClick();
        Thread.sleep(600);
        backToTaskTab(main);
        // -1 as the default tells a missing entry apart from a total reset to 0.
        waitFor(() -> (long) SharedPreferencesUtil.getData(BaseApp.getApp(), "SP_TASK_GAME_DURATION", -1L) == 0L);
        assertEquals(2, gameTask().getStatus());
    }

    /**
     * Leaving for the main tab and coming back makes the Task tab handle the return from the game
     * list; settle lets its requests answer.
     */
    private static void backToTaskTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.rb_tab_main).performClick();
        main.findViewById(R.id.rb_tab_task).performClick();
        settle();
    }

    /**
     * Reads the task list from the server and returns the task with id 4, the game task here, or
     * null when none has that id.
     */
    private TaskEntity gameTask() {
        for (TaskEntity task : api.getTaskList().toBlocking().single().data.getTask()) {
            if (task.getTask_id() == 4) {
                return task;
            }
        }
        return null;
    }

    /** A user past the guide: the splash as StartApp walks it, then the main screen. */
    static MainActivity startAfterGuide() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_agreement);
        StartApp.grantPermissions(splash.get());
        Intent main = StartApp.waitForStart(splash.get());
        // The splash obtains a token from the server; later requests are made only once it is set.
        waitFor(() -> !BaseApp.getApp().getToken().isEmpty());
        // With the guide flag set, the main screen skips its newbie guide.
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "IS_GUIDE", true);
        // The main screen starts with the intent the splash sent.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Taps the Task tab and waits for the day's check-in window. */
    private static View openTaskTab(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_tab_task).performClick();
        // The last TaskFragment the manager holds is taken; its view is the root for every lookup.
        TaskFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                fragment = (TaskFragment) f;
            }
        }
        View tab = fragment.getView();
        // The tab signs in as it opens, so each test starts with the sign-in window on top.
        waitFor(() -> latestWindow() != null && latestWindow().isShowing()
                && "签到".equals(text(latestWindow(), R.id.tv_title)));
        // Rows being present shows that the task list has loaded.
        waitFor(() -> ((RecyclerView) tab.findViewById(R.id.rv_task_today)).getChildCount() > 0);
        return tab;
    }

    private int coinNow() {
        return api.getUserInfo().toBlocking().single().data.getCoinNow();
    }

    /**
     * Position lookups return null for rows not laid out.
     */
    private static View row(View tab, int index) {
        return ((RecyclerView) tab.findViewById(R.id.rv_task_today)).getLayoutManager().findViewByPosition(index);
    }

    private static View cell(View tab, int index) {
        return ((RecyclerView) tab.findViewById(R.id.rv_checkin)).getLayoutManager().findViewByPosition(index);
    }

    /** Each row of a list as "first second" of two of its text views. */
    private static List<String> rows(RecyclerView list, int first, int second) {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), first) + " " + text(list.getChildAt(i), second));
        }
        return rows;
    }

    private static Dialog latestWindow() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog window, int id) {
        // Null when no dialog has shown yet, so conditions can poll before one appears.
        return window == null ? null : text(window.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // Null when the id is absent or not a TextView, so a comparison with the literal first
        // simply stays false.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static void click(Dialog window, int id) {
        StartApp.click(window, id);
    }

    /** Lets pending requests and their answers run. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms idle and 30 ms sleep give background network threads time to answer
        // between looper runs.
        for (int i = 0; i < 10; i++) {
            StartApp.idle(100);
            Thread.sleep(30);
        }
    }

    /** Runs the main thread (requests answer on it) until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds, the condition checked after each idle; if it never holds the test
        // fails with an AssertionError.
        for (int i = 0; i < 200; i++) {
            StartApp.idle(100);
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("condition never held");
    }
}
