package com.ly.kuaitao.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ly.kuaitao.model.GameEntity;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.util.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local store of play records of games (count, last play time, duration), the watch history, the
 * liked videos, the played videos and the play count of each video, kept as JSON in one
 * preferences file. Lists of videos hold the newest first, each video once.
 * The type arguments name the kind of video ("1" feed, "2" short video); this store keeps one list
 * of each kind of record.
 */
public class CollectionStore {

    private static final String FILE_NAME = "kuaitao_store";
    private static final String KEY_GAMES = "games";
    private static final String KEY_HISTORY = "history";
    private static final String KEY_COLLECTION = "collection";
    private static final String KEY_PLAYED = "played_videos";
    private static final String KEY_PLAY_COUNTS = "video_play_counts";

    private static final Gson GSON = new Gson();
    private static CollectionStore instance;
    private final SharedPreferences prefs;

    private CollectionStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CollectionStore getInstance(Context context) {
        if (instance == null) {
            instance = new CollectionStore(context);
        }
        return instance;
    }

    //---------------------------------------------------------------------------------------------
    // games

    /** Every stored game, the last played first. */
    public synchronized List<GameEntity> queryAll() {
        List<GameEntity> games = read(KEY_GAMES, new TypeToken<List<GameEntity>>() {});
        Collections.sort(games, (a, b) -> Long.compare(b.getPlay_time(), a.getPlay_time()));
        return games;
    }

    /** At most limit stored games, the last played first. */
    public synchronized List<GameEntity> queryGames(int limit) {
        List<GameEntity> games = queryAll();
        return games.size() > limit ? new ArrayList<>(games.subList(0, limit)) : games;
    }

    /** The stored record of the game with the same game_id, or null. */
    public synchronized GameEntity queryGame(GameEntity game) {
        for (GameEntity stored : read(KEY_GAMES, new TypeToken<List<GameEntity>>() {})) {
            if (stored.getGame_id() != null && stored.getGame_id().equals(game.getGame_id())) {
                return stored;
            }
        }
        return null;
    }

    public GameEntity find(GameEntity game) {
        return queryGame(game);
    }

    public GameEntity findGame(GameEntity game) {
        return queryGame(game);
    }

    /** Stores the game's record, replacing the one with the same game_id. */
    public synchronized void saveGame(GameEntity game) {
        List<GameEntity> games = read(KEY_GAMES, new TypeToken<List<GameEntity>>() {});
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getGame_id() != null && games.get(i).getGame_id().equals(game.getGame_id())) {
                games.remove(i);
                break;
            }
        }
        games.add(game);
        write(KEY_GAMES, games);
    }

    public void save(GameEntity game) {
        saveGame(game);
    }

    public synchronized long getPlayedGameCount() {
        return read(KEY_GAMES, new TypeToken<List<GameEntity>>() {}).size();
    }

    /** Sums over the stored games: "play_count_sum" of the play counts, "dur_sum" of the seconds played. */
    public synchronized Map<String, Integer> getPlayStats() {
        int playCountSum = 0;
        int durSum = 0;
        for (GameEntity game : read(KEY_GAMES, new TypeToken<List<GameEntity>>() {})) {
            playCountSum += game.getPlay_count();
            durSum += game.getDuration();
        }
        Map<String, Integer> stats = new HashMap<>();
        stats.put("play_count_sum", playCountSum);
        stats.put("dur_sum", durSum);
        return stats;
    }

    //---------------------------------------------------------------------------------------------
    // videos

    public synchronized void saveHistory(VideoEntity video) {
        if (video == null) {
            return;
        }
        putFirst(KEY_HISTORY, video);
    }

    public synchronized List<VideoEntity> getHistoryList() {
        return readVideos(KEY_HISTORY);
    }

    public synchronized void removeHistory(VideoEntity video) {
        remove(KEY_HISTORY, video.getId());
    }

    public synchronized void clearHistory(String type) {
        write(KEY_HISTORY, new ArrayList<VideoEntity>());
    }

    /** A video with is_coll 1 is added to the liked videos, one with is_coll 0 removed from them. */
    public synchronized void saveCollection(VideoEntity video) {
        if (video.getIs_coll() == 1) {
            putFirst(KEY_COLLECTION, video);
        } else {
            remove(KEY_COLLECTION, video.getId());
        }
    }

    public synchronized List<VideoEntity> getCollectionList() {
        return readVideos(KEY_COLLECTION);
    }

    public synchronized void removeCollection(VideoEntity video) {
        remove(KEY_COLLECTION, video.getId());
    }

    public synchronized void clearCollection(String type, String videoId) {
        write(KEY_COLLECTION, new ArrayList<VideoEntity>());
    }

    public synchronized boolean isCollected(String videoId) {
        return indexOf(readVideos(KEY_COLLECTION), videoId) >= 0;
    }

    /** Counts one play of the video. */
    public synchronized void recordPlay(String type, String videoId, String extra) {
        Map<String, Integer> counts = read(KEY_PLAY_COUNTS, new TypeToken<Map<String, Integer>>() {});
        Integer count = counts.get(videoId);
        counts.put(videoId, count == null ? 1 : count + 1);
        write(KEY_PLAY_COUNTS, counts);
    }

    public synchronized void savePlayedVideo(VideoEntity video) {
        putFirst(KEY_PLAYED, video);
    }

    /** Replaces the stored copies of the video (history, liked, played) with this one. */
    public synchronized void updateVideo(VideoEntity video) {
        for (String key : new String[]{KEY_HISTORY, KEY_COLLECTION, KEY_PLAYED}) {
            List<VideoEntity> videos = readVideos(key);
            int index = indexOf(videos, video.getId());
            if (index >= 0) {
                videos.set(index, video);
                write(key, videos);
            }
        }
    }

    //---------------------------------------------------------------------------------------------

    private void putFirst(String key, VideoEntity video) {
        List<VideoEntity> videos = readVideos(key);
        int index = indexOf(videos, video.getId());
        if (index >= 0) {
            videos.remove(index);
        }
        videos.add(0, video);
        write(key, videos);
    }

    private void remove(String key, String videoId) {
        List<VideoEntity> videos = readVideos(key);
        int index = indexOf(videos, videoId);
        if (index >= 0) {
            videos.remove(index);
            write(key, videos);
        }
    }

    private static int indexOf(List<VideoEntity> videos, String videoId) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId() != null && videos.get(i).getId().equals(videoId)) {
                return i;
            }
        }
        return -1;
    }

    private List<VideoEntity> readVideos(String key) {
        return read(key, new TypeToken<List<VideoEntity>>() {});
    }

    private <T> T read(String key, TypeToken<T> type) {
        String json = prefs.getString(key, null);
        T value = json == null ? null : GsonUtils.fromJson(json, type);
        if (value == null) {
            value = GsonUtils.fromJson(type.getRawType() == Map.class ? "{}" : "[]", type);
        }
        return value;
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, GSON.toJson(value)).apply();
    }
}
