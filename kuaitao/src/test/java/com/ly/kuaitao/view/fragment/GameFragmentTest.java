/*
 * Drives MainActivity's game tab. The grid lists bundled games under headers, and the banner and
 * the often-played list each start WebViewActivity with a game's URL. A round trip through the
 * activity lifecycle after opening a game is what records the play in CollectionStore. The play
 * helper opens a game and sleeps between stop and restart, so each recorded play has a duration;
 * texts flattens the grid's headers and titles, in order, for comparison. The offline test cuts
 * the network through the shadow ConnectivityManager before the activity starts.
 */
package com.ly.kuaitao.view.fragment;

import static com.ly.kuaitao.KuaitaoHost.layoutTall;
import static com.ly.kuaitao.KuaitaoHost.pump;
import static com.ly.kuaitao.KuaitaoHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.stub.KuaitaoServer;
import com.ly.kuaitao.view.activity.MainActivity;
import com.ly.kuaitao.view.activity.OftenPlayActivity;
import com.ly.kuaitao.view.activity.WebViewActivity;
import com.ly.kuaitao.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game tab of the first home screen: the grid of the bundled games under a banner; a game opened
 * there (its web page, as the mini-game SDK stand-in has none of them) has its play recorded on the
 * way back, and the often-played list shows the last played first. Offline the grid waits for a
 * retry.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    private KuaitaoServer server;

    @Before
    public void startServer() throws Exception {
        server = KuaitaoHost.startServer(false);
    }

    @After
    public void stopServer() throws Exception {
        KuaitaoHost.stopServer(server);
    }

    @Test
    public void openedGamesAreRecordedAndTheLastPlayedLeadsTheOftenPlayedList() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pump(2);
        RecyclerView grid = main.get().findViewById(R.id.rv);
        layoutTall(grid);
        // Before any play there is no often-played section, so the grid starts with the first
        // header.
        assertEquals(Arrays.asList("推荐游戏", "叠叠乐", "贪吃蛇", "经典游戏", "2048", "俄罗斯方块", "休闲游戏", "快乐钓鱼"), texts(grid));

        play(main, "叠叠乐", "http://site.example/games/stack/index.html");
        play(main, "贪吃蛇", "http://site.example/games/snake/index.html");

        // queryAll lists the last played game first: snake, which was opened second.
        List<GameEntity> stored = CollectionStore.getInstance(main.get()).queryAll();
        assertEquals("h5_snake", stored.get(0).getGame_id());
        assertEquals(1, stored.get(0).getPlay_count());
        // The play lasted through the 1100 ms sleep in play, so its recorded duration is at least
        // 1.
        assertTrue(stored.get(0).getDuration() >= 1);
        layoutTall(grid);
        // Now the often-played section leads the grid, last played first, ahead of the recommended
        // header.
        assertEquals(Arrays.asList("常玩游戏", "贪吃蛇", "叠叠乐", "推荐游戏"), texts(grid).subList(0, 4));

        // The more link in the often-played header starts OftenPlayActivity, and that same intent
        // is used to build the activity here.
        row(grid, R.id.tv_header, "常玩游戏").findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(main.get()).getNextStartedActivity();
        OftenPlayActivity often = Robolectric.buildActivity(OftenPlayActivity.class, more).setup().get();
        RecyclerView list = often.findViewById(R.id.rv);
        layoutTall(list);
        assertEquals(Arrays.asList("贪吃蛇", "叠叠乐"), texts(list));
        // The open button of the snake row must start the snake game page.
        row(list, R.id.tv_title, "贪吃蛇").findViewById(R.id.btn_open).performClick();
        assertEquals("http://site.example/games/snake/index.html",
                shadowOf(often).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void theBannerOpensTheGameOfThePageShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(2);
        ViewPager banner = main.findViewById(R.id.vp_banner);
        // the banner loops: page 3 of two banners is the second one
        banner.setCurrentItem(3, false);
        pump(1);
        View page = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset; if
        // several match, the last one is kept.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                page = banner.getChildAt(i);
            }
        }
        page.findViewById(R.id.iv_banner).performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
        // The second banner opens the snake game.
        assertEquals("http://site.example/games/snake/index.html", game.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void offlineTheGridWaitsForARetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the activity starts with no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pump(1);
        MultipleStatusView status = main.get().findViewById(R.id.multiplestatusview);
        assertEquals(MultipleStatusView.STATUS_NO_NETWORK, status.getViewStatus());
        // A full stop and resume does not retry on its own, so the status stays at no network.
        main.pause().stop().restart().start().resume();
        assertEquals(MultipleStatusView.STATUS_NO_NETWORK, status.getViewStatus());

        KuaitaoHost.onWifi();
        status.getChildAt(status.getChildCount() - 1).performClick(); // "网络异常，点击重试"
        // With the network back and the retry tapped, six pump rounds bring the grid to content,
        // and opening 2048 shows that the grid is usable again.
        pump(6);
        assertEquals(MultipleStatusView.STATUS_CONTENT, status.getViewStatus());
        play(main, "2048", "http://site.example/games/2048/index.html");
    }

    /** Opens the game of that row, stays a second in it and comes back. */
    private static void play(ActivityController<MainActivity> main, String title, String url) throws Exception {
        RecyclerView grid = main.get().findViewById(R.id.rv);
        layoutTall(grid);
        // A grid cell may have no open button; in that case the row itself is clicked.
        View open = row(grid, R.id.tv_title, title).findViewById(R.id.btn_open);
        if (open == null) {
            open = row(grid, R.id.tv_title, title);
        }
        open.performClick();
        Intent game = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(url, game.getStringExtra(WebViewActivity.EXTRA_URL));
        // Stopping the activity, as leaving for the game does, and restarting it after 1100 ms
        // gives the play a measurable duration and lets the return record it.
        main.pause().stop();
        Thread.sleep(1100);
        main.restart().start().resume();
        pump(1);
    }

    /** The titles and headers of the list, top to bottom. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Within each row the header is read before the title, and hidden text views are
            // skipped, so a row adds only the text it shows.
            for (int id : new int[]{R.id.tv_header, R.id.tv_title}) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null && text.getVisibility() == View.VISIBLE) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }
}
