/*
 * Opens SearchActivity the way the Home tab does and checks its result list, the empty-result
 * image, a download for a result with no landing page, and a random reward credited on the server.
 * setUp starts the local servers, makes the download service bindable, starts MainActivity and
 * taps its search button, then builds SearchActivity from the intent that was sent. searchFor
 * types a word and fires the search editor action, titles reads the adapter's data, and
 * TmRun.waitFor polls until the expected state shows.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.SearchActivity;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.stub.TmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen opened from the Home tab: results of home/search, the empty box, rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private TmServer server;
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
        TmRun.bindableDownloadService();
        MainActivity main = TmRun.startMain().get();
        main.findViewById(R.id.btn_search).performClick();
        // Drains the started intents until one targets SearchActivity; intents without a component
        // are skipped.
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent.getComponent() == null || !SearchActivity.class.getName().equals(intent.getComponent().getClassName()));
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the api address startServers set, so a later test in this JVM sets its own.
        System.clearProperty("tm.api.url");
        server.shutdown();
    }

    private void searchFor(String word) {
        EditText box = search.findViewById(R.id.et_search_bar);
        box.setText(word);
        // Sends IME_ACTION_SEARCH as the keyboard's search key would; this is what runs the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> titles() {
        RecyclerView list = search.findViewById(R.id.rv_search_result);
        // Reads the adapter's datas field, so titles reflect the data it holds even before any row
        // is laid out.
        List<SearchResultItemResponse> items = ReflectionHelpers.getField(list.getAdapter(), "datas");
        List<String> titles = new ArrayList<>();
        for (SearchResultItemResponse item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void wordListsItsMatchesAndAnEmptyBoxShowsNothingFound() throws Exception {
        View empty = search.findViewById(R.id.iv_search_result_empty);
        // The screen runs a first search as it opens, and that search ends with the empty image
        // shown.
        TmRun.waitFor("the search it opens with", () -> empty.getVisibility() == View.VISIBLE);

        searchFor("书");
        // The server matches this word in these two titles, in this order; once they are in, the
        // empty image must be gone.
        TmRun.waitFor("the matches", () -> titles().equals(Arrays.asList("听书助手", "读书小说")));
        assertEquals(View.GONE, empty.getVisibility());

        // An empty word clears the list and brings the image back.
        searchFor("");
        TmRun.waitFor("nothing found", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(new ArrayList<String>(), titles());
    }

    @Test
    public void resultWithoutLandingPageDownloadsAndAsksToInstall() throws Exception {
        searchFor("记账");
        TmRun.waitFor("the match", () -> titles().equals(Arrays.asList("随手记账")));
        RecyclerView list = search.findViewById(R.id.rv_search_result);
        TmRun.waitFor("its row", () -> list.findViewHolderForAdapterPosition(0) != null);

        // Clicking the row's cash area stores the item in the local database with from set to 1
        // before the download ends. The wait lasts until the download window shows its install
        // button.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_result_item_cash).performClick();
        assertEquals(1, DBService.getInstance(search).getResultItem("com.example.ledger").getFrom());
        TmRun.waitFor("the finished download", () -> {
            Dialog window = ShadowDialog.getLatestDialog();
            return window != null && window.isShowing() && window.findViewById(R.id.btn_window_download_install) != null
                    && window.findViewById(R.id.btn_window_download_install).getVisibility() == View.VISIBLE;
        });
        // The install intent is started from the application, so it is read from the app's shadow;
        // it is a VIEW intent typed as an Android package archive.
        Intent install = shadowOf(BaseApp.getApp()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void randomRewardOfAResultIsCredited() throws Exception {
        searchFor("单词");
        TmRun.waitFor("the match", () -> titles().equals(Arrays.asList("单词速记")));
        RecyclerView list = search.findViewById(R.id.rv_search_result);
        TmRun.waitFor("its row", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Reads the server's count before the click, so the +100 checked at the end is the reward
        // alone.
        int before = ApiService.getInstance(search).apiInterface.getUserInfo().toBlocking().single().data.getCoinNow();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_result_item_random_reward).performClick();
        // Waits until the latest dialog is showing and has the double button, which marks it as
        // the reward window.
        TmRun.waitFor("the reward window", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_popupwindow_reward_double) != null);
        Dialog window = ShadowDialog.getLatestDialog();
        assertEquals("随机奖励", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(before + 100, ApiService.getInstance(search).apiInterface.getUserInfo().toBlocking().single().data.getCoinNow());
    }
}
