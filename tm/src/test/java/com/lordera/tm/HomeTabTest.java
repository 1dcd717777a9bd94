/*
 * Starts tm through TmRun against the stub server and checks the Home tab: the game page (index 0)
 * and the app page (index 1) in each sort order, paging on scroll, pull-to-refresh, the guide
 * sample, the tab strip, likes, and the interval and random rewards measured against the server's
 * coin balance. list, ids and row are static so that AppDownloadTest can reuse them. ids reads the
 * adapter's datas field by reflection, and row waits for an id to load, scrolls to it and waits
 * for its view holder. Each test gets a fresh server and main screen from setUp; tearDown clears
 * the API url property and stops the server.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.utils.GsonUtils;
import com.lordera.tm.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Home tab from tm's start: the game and app lists of the catalogue (sort, paging,
 * pull-to-refresh) and its rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private TmServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
        main = TmRun.startMain().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tm.api.url");
        server.shutdown();
    }

    /**
     * getView is null until the fragment has created its view, so this is only valid for pages
     * already shown.
     */
    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_search_result);
    }

    /** The ids of the list's items, -1 being the header row. */
    static List<Integer> ids(Fragment page) {
        // The adapter offers no accessor for its items, so its private datas field is read; each
        // call takes a fresh snapshot of the ids.
        List<SearchResultItemResponse> items = ReflectionHelpers.getField(list(page).getAdapter(), "datas");
        List<Integer> ids = new ArrayList<>();
        for (SearchResultItemResponse item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    /** The row of the item on screen, once the list laid it out. */
    static View row(Fragment page, int id) throws InterruptedException {
        // Three steps in order: the id must be loaded, then scrolled to, then bound, because
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        TmRun.waitFor("item " + id, () -> ids(page).contains(id));
        // The index is looked up again at each step, so a list reloaded in between is still
        // followed.
        list(page).scrollToPosition(ids(page).indexOf(id));
        TmRun.waitFor("row " + id, () -> list(page).findViewHolderForAdapterPosition(ids(page).indexOf(id)) != null);
        return list(page).findViewHolderForAdapterPosition(ids(page).indexOf(id)).itemView;
    }

    /**
     * Blocks on the server's user info, so the balance checked is the server's own.
     */
    private int coinNow() {
        return ApiService.getInstance(main).apiInterface.getUserInfo().toBlocking().single().data.getCoinNow();
    }

    @Test
    public void listsShowTheCatalogueSortPageAndRefresh() throws Exception {
        List<Fragment> pages = TmRun.homePages(main);
        Fragment games = pages.get(0);
        Fragment apps = pages.get(1);
        // Default order: the header -1, then 101 to 104.
        TmRun.waitFor("the game list", () -> ids(games).equals(Arrays.asList(-1, 101, 102, 103, 104)));
        assertEquals("方块消除", ((TextView) row(games, 101).findViewById(R.id.tv_result_item_title)).getText().toString());

        // The rb_home_tab_paixu_renqi order moves 103 to the top: -1, 103, 101, 102, 104.
        games.getView().findViewById(R.id.rb_home_tab_paixu_renqi).performClick();
        TmRun.waitFor("the list by popularity", () -> ids(games).equals(Arrays.asList(-1, 103, 101, 102, 104)));

        // The first app page is the header plus 201 to 210, that is 11 entries.
        TmRun.waitFor("the app list's first page", () -> ids(apps).equals(Arrays.asList(-1, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210)));
        RecyclerView appList = list(apps);
        // Scrolling to the last position is what loads the next page; page 2 appends 211 and 212
        // at indexes 11 and 12, making 13 entries.
        appList.smoothScrollToPosition(appList.getAdapter().getItemCount() - 1);
        TmRun.waitFor("page 2 below page 1", () -> ids(apps).size() == 13);
        assertEquals(Arrays.asList(211, 212), ids(apps).subList(11, 13));

        SwipeRefreshLayout refresh = apps.getView().findViewById(R.id.refresh_layout);
        // setRefreshing(true) together with a direct call to the private mListener takes the place
        // of a pull gesture; the refresh must drop page 2, back to 11 entries, and turn the
        // spinner off.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        TmRun.waitFor("page 1 again", () -> ids(apps).size() == 11 && !refresh.isRefreshing());
    }

    @Test
    public void anotherSortPagesOnAfterTheListEndedInTheFirst() throws Exception {
        // the end reached in one sort order does not stop paging in the next one
        Fragment apps = TmRun.homePages(main).get(1);
        TmRun.waitFor("the app list's first page", () -> ids(apps).size() == 11);
        RecyclerView appList = list(apps);
        appList.smoothScrollToPosition(appList.getAdapter().getItemCount() - 1);
        TmRun.waitFor("page 2, the last", () -> ids(apps).size() == 13);

        // Page 2 was the end in the first order; switching order must clear that state, reloading
        // page 1 (11 entries) of the new one.
        apps.getView().findViewById(R.id.rb_home_tab_paixu_renqi).performClick();
        TmRun.waitFor("page 1 by popularity", () -> ids(apps).size() == 11);
        // the new order is looked at from its top, then scrolled down to its end
        appList.scrollToPosition(0);
        // Lets the jump to the top settle before the smooth scroll to the end, which then loads
        // page 2 of the new order (13 entries).
        StartApp.idle(100);
        appList.smoothScrollToPosition(appList.getAdapter().getItemCount() - 1);
        TmRun.waitFor("page 2 by popularity", () -> ids(apps).size() == 13);
    }

    @Test
    public void guideSampleLeadsTheFirstPageWhileTheGuideRuns() throws Exception {
        Fragment games = TmRun.homePages(main).get(0);
        TmRun.waitFor("the game list", () -> ids(games).size() == 5);
        // With the guide marked not done and at step 9, the refresh below puts the guide sample,
        // id 0, right after the header and ahead of 101.
        SharedPreferencesUtil.saveData(main, "IS_GUIDE", false);
        SharedPreferencesUtil.saveData(main, "NEWUSER_GUIDE_STEP", 9);

        SwipeRefreshLayout refresh = games.getView().findViewById(R.id.refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        TmRun.waitFor("the sample on top", () -> ids(games).equals(Arrays.asList(-1, 0, 101, 102, 103, 104)));
        // Brought on screen before waiting for GUIDE_RECTF_11_DATA, which holds the sample as JSON
        // and is parsed back below.
        row(games, 0);
        TmRun.waitFor("the sample kept for the guide", () -> !TextUtils.isEmpty((String) SharedPreferencesUtil.getData(main, "GUIDE_RECTF_11_DATA", "")));
        assertEquals("新手体验任务", GsonUtils.convertObj((String) SharedPreferencesUtil.getData(main, "GUIDE_RECTF_11_DATA", ""),
                SearchResultItemResponse.class).getTitle());
    }

    @Test
    public void tabStripTitlesSwitchTheHomePages() throws Exception {
        View strip = main.findViewById(R.id.magic_indicator);
        // The ViewPager is reached through the parent fragment of the home pages.
        ViewPager pages = TmRun.homePages(main).get(0).getParentFragment().getView().findViewById(R.id.view_pager);
        // Strip titles are found by their text; 已下载 must select page 2 and 游戏攻略 page 0.
        TextView downloaded = title(strip, "已下载");
        downloaded.performClick();
        TmRun.waitFor("the downloaded page", () -> pages.getCurrentItem() == 2);
        title(strip, "游戏攻略").performClick();
        TmRun.waitFor("the game page again", () -> pages.getCurrentItem() == 0);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the title, or null if
     * there is none.
     */
    private static TextView title(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = title(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void likeOfARowIsCountedOnce() throws Exception {
        Fragment games = TmRun.homePages(main).get(0);
        TextView like = row(games, 103).findViewById(R.id.tv_result_item_like_num);
        // Row 103 starts at 310; one click must show 311 and disable the view.
        assertEquals("310", like.getText().toString());

        like.performClick();
        TmRun.waitFor("the like counted", () -> "311".contentEquals(like.getText()));
        assertFalse(like.isEnabled());
        // Another sort rebuilds the list with 103 at index 3; its row must still read 311 and stay
        // disabled, so the like survives rebinding.
        games.getView().findViewById(R.id.rb_home_tab_paixu_cancash).performClick();
        TmRun.waitFor("the list again", () -> ids(games).indexOf(103) == 3);
        assertEquals("311", ((TextView) row(games, 103).findViewById(R.id.tv_result_item_like_num)).getText().toString());
        assertFalse(row(games, 103).findViewById(R.id.tv_result_item_like_num).isEnabled());
    }

    @Test
    public void intervalRewardIsCreditedThenTheInteractiveAdOpensItsPage() throws Exception {
        // The two buttons take turns in one place: once the interval reward is taken, the ad icon
        // shows and the interval button is gone.
        View intervalButton = main.findViewById(R.id.btn_home_timereard);
        View adIcon = main.findViewById(R.id.btn_home_hudong_ad);
        assertEquals(View.VISIBLE, intervalButton.getVisibility());
        int before = coinNow();

        intervalButton.performClick();
        TmRun.waitFor("the reward window", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog window = ShadowDialog.getLatestDialog();
        assertEquals("时段奖励", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        // The interval reward credits 300 coins on the server.
        assertEquals(before + 300, coinNow());
        TmRun.waitFor("the interactive ad in its place", () -> adIcon.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, intervalButton.getVisibility());

        adIcon.performClick();
        // The ad opens WebViewActivity with its landing page as the URL extra.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.URL), page.getStringExtra(WebViewActivity.URL).endsWith("/static/landing/hudong1.html"));
    }

    @Test
    public void withoutAnInteractiveAdTheIntervalRewardComesBackWhenItsIntervalPassed() throws Exception {
        // the start screen kept an interval of 1 s and no interactive ad
        SharedPreferencesUtil.saveData(main, "TIMEINTERVAL", 1);
        // With an empty ad_config, no ad takes the button's place, so it reappears once the 1 s
        // interval has passed.
        SharedPreferencesUtil.saveData(main, "TIME_INTERVAL_CONFIG", "{\"time_interval\":1,\"ad_config\":[]}");
        View intervalButton = main.findViewById(R.id.btn_home_timereard);

        intervalButton.performClick();
        TmRun.waitFor("the reward taken", () -> intervalButton.getVisibility() == View.GONE);
        TmRun.waitFor("the reward again", () -> intervalButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void randomRewardOfARowIsCreditedOnce() throws Exception {
        Fragment games = TmRun.homePages(main).get(0);
        // Row 102 carries the random reward icon; a tap pays 100 coins and hides the icon.
        View icon = row(games, 102).findViewById(R.id.iv_result_item_random_reward);
        assertEquals(View.VISIBLE, icon.getVisibility());
        int before = coinNow();

        icon.performClick();
        TmRun.waitFor("the reward window", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("随机奖励", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(before + 100, coinNow());
        // Lets the list rebind before the icon is checked on the row fetched again.
        StartApp.idle(100);
        assertFalse(row(games, 102).findViewById(R.id.iv_result_item_random_reward).isShown());
    }
}
