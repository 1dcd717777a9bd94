/*
 * Checks the local store's rules for liked videos, watch history and game play records, using the
 * store instance of the test application. The first test shows that a like follows is_coll on each
 * save, and that history keeps one entry per video with the newest first. The second shows that
 * game records are keyed by game id, replaced rather than added, and summed in the stats.
 */
package com.ly.kuaitao.data;

import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.model.VideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the likes, history and game play records rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionStoreTest {

    private final CollectionStore store = CollectionStore.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void likesFollowIsColl_historyKeepsEachVideoOnceNewestFirst() {
        // Empties likes and history first, so the counts below start from nothing.
        store.clearCollection("2", null);
        store.clearHistory("2");
        VideoEntity a = video("a", 1);
        VideoEntity b = video("b", 1);
        store.saveCollection(a);
        store.saveCollection(b);
        assertTrue(store.isCollected("a"));
        a.setIs_coll(0);
        store.saveCollection(a);
        assertFalse(store.isCollected("a"));
        assertEquals(1, store.getCollectionList().size());

        store.saveHistory(a);
        store.saveHistory(b);
        // Saving a again moves it to the front instead of adding a third entry, and the null save
        // is passed over, so the list is a, b.
        store.saveHistory(a);
        store.saveHistory(null);
        assertEquals(2, store.getHistoryList().size());
        assertEquals("a", store.getHistoryList().get(0).id);
        store.removeHistory(b);
        assertEquals(1, store.getHistoryList().size());
    }

    @Test
    public void gameRecordsAreReplacedByIdAndSummed() {
        GameEntity first = game("g1", 2, 30, 100);
        store.saveGame(first);
        store.save(game("g2", 1, 20, 200));
        store.save(game("g1", 3, 50, 300));

        assertEquals(2, store.getPlayedGameCount());
        // The count is 3, not 2 + 3, because the second g1 save replaced the first record. find
        // matches by game id, so the original object still finds the new record.
        assertEquals(3, store.find(first).getPlay_count());
        assertEquals("g1", store.queryGames(1).get(0).getGame_id());
        Map<String, Integer> stats = store.getPlayStats();
        // The sums count the stored records only: play counts 3 + 1 = 4 and durations 50 + 20 =
        // 70, which leaves out the replaced 2 and 30.
        assertEquals(4, (int) stats.get("play_count_sum"));
        assertEquals(70, (int) stats.get("dur_sum"));
        assertNull(store.findGame(game("unknown", 0, 0, 0)));
    }

    private static VideoEntity video(String id, int isColl) {
        VideoEntity video = new VideoEntity();
        video.id = id;
        video.is_coll = isColl;
        return video;
    }

    private static GameEntity game(String id, long playCount, long duration, long playTime) {
        GameEntity game = new GameEntity();
        game.setGame_id(id);
        game.setPlay_count(playCount);
        game.setDuration(duration);
        game.setPlay_time(playTime);
        return game;
    }
}
