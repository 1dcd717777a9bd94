/*
 * Tests a reading task's page against the test server that the app start brings up. Each test
 * opens WebViewActivity with a page URL, a task condition and the task type as extras. It then
 * scrolls the inner web view and waits for either the reward timer's coin label or a toast. The
 * user's balance is checked through the same API before and after. setUp gets the API interface
 * only after startServers and startMain have run. tearDown clears the server URL property and
 * shuts the server down, so each test starts against a fresh server.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.api.ApiInterface;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.entity.task.TaskEntity;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.view.MWebview;
import com.lordera.tm.view.RewardTimerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A reading task's page: the timer ring advances while the user scrolls, each step and the
 * finished round report coins.
 */
@RunWith(RobolectricTestRunner.class)
public class WebReadingTest {
    private TmServer server;
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
        TmRun.startMain();
        api = ApiService.getInstance(BaseApp.getApp()).apiInterface;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tm.api.url");
        server.shutdown();
    }

    /** The page as the Task tab opens it for its "read news" task. */
    private WebViewActivity openNewsTask() {
        // If no task has id 4, detail stays null and the extras below throw a
        // NullPointerException, failing the test. If several tasks match, the last one wins.
        TaskEntity.DataDetail detail = null;
        for (TaskEntity task : api.getTaskList().toBlocking().single().data.getTask()) {
            if (task.getData_detail().getId() == 4) {
                detail = task.getData_detail();
            }
        }
        Intent intent = new Intent(BaseApp.getApp(), WebViewActivity.class)
                .putExtra("URL", detail.getUrl())
                .putExtra("TASK_CONDITION", detail.getTask_condition())
                .putExtra("TASK_TYPE", "read_news_coin");
        // setup() takes the activity through create, start and resume, so its views and timer
        // exist when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The reader scrolls the page down (the X5 view's inner web view). */
    private static void scroll(WebViewActivity page) {
        MWebview web = page.findViewById(R.id.web_view);
        // Moves 300 pixels down from the current offset, so repeated calls keep scrolling further.
        web.getView().scrollTo(0, web.getView().getScrollY() + 300);
    }

    private int coinNow() {
        return api.getUserInfo().toBlocking().single().data.getCoinNow();
    }

    @Test
    public void scrollingAdvancesTheTimerAndEachStepReportsCoins() throws Exception {
        WebViewActivity page = openNewsTask();
        RewardTimerView timer = page.findViewById(R.id.rewardtimerview);
        assertEquals(View.VISIBLE, timer.getVisibility());
        int before = coinNow();

        scroll(page);
        TextView coins = timer.findViewById(R.id.btn_video_reward_rule);
        // One scroll is one step: the label reads +50, the ring sits at 5, and the balance rises
        // by exactly 50.
        TmRun.waitFor("the step's coins", () -> "+50".contentEquals(coins.getText()));
        assertEquals(5f, timer.getCurrentProgress(), 0.01f);
        assertEquals(before + 50, coinNow());
    }

    @Test
    public void finishedRoundReportsAgainAndEndsTheTask() throws Exception {
        // A saved progress of 95 means one more step of 5 reaches 100 and finishes the round.
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "SP_REWARD_TIME_READ_NEWS_COIN", 95f);
        WebViewActivity page = openNewsTask();
        RewardTimerView timer = page.findViewById(R.id.rewardtimerview);
        // The baseline balance is taken only after the saved progress is restored and the ring has
        // stopped moving.
        TmRun.waitFor("the saved progress", () -> !timer.isProgress() && timer.getCurrentProgress() >= 95f);
        int before = coinNow();

        scroll(page);
        TmRun.waitFor("the end of the round", () -> "任务完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, timer.getVisibility());
        // The test expects a rise of 100 across both reports: the step's 50 and the round's.
        TmRun.waitFor("its reports", () -> coinNow() == before + 100);
    }

    @Test
    public void aFractionalStepStillReportsItsCoins() throws Exception {
        // a condition of 7 makes the step 300/7 (not whole): scrolling through it still reports the step's coins
        Intent intent = new Intent(BaseApp.getApp(), WebViewActivity.class)
                .putExtra("URL", server.url() + "static/read/news.html")
                .putExtra("TASK_CONDITION", 7)
                .putExtra("TASK_TYPE", "read_news_coin");
        // Opened directly on the server's static page rather than through the task list, so the
        // condition can be set to 7.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        RewardTimerView timer = page.findViewById(R.id.rewardtimerview);
        int before = coinNow();

        scroll(page);
        TextView coins = timer.findViewById(R.id.btn_video_reward_rule);
        TmRun.waitFor("the step's coins", () -> "+50".contentEquals(coins.getText()));
        // Although 300/7 ≈ 42.86 isn't whole, the balance still rises by the full 50.
        assertEquals(before + 50, coinNow());
    }
}
