/*
 * Describes one game entry: icon URLs, name, id, play statistics, slogan, a module type, a header
 * value, the game URL, the playing count and an added flag. Plain getters and setters expose every
 * field, and none of them checks the values it stores.
 */
package com.ly.kuaitao.model;

public class GameEntity {
    //游戏模块类型
    public static final int TYPE_RECOMMEND = 1;//推荐
    public static final int TYPE_REMOVE = 2;//最近移除的
    public static final int TYPE_CLASSIC = 3;//经典
    public static final int TYPE_CASUAL = 4;//休闲
    public static final int TYPE_OFTEN_PLAY = 5;//经常玩的

    /**
     * Neither constructor sets isAdded, so it starts false until setAdded is called.
     */
    private boolean isAdded;
    private String game_icon_url;
    private String game_name;
    private String game_id;
    private long play_count;
    private long play_time;
    private long duration;
    private String game_icon_url_square;
    private String slogan;
    /**
     * The TYPE_ constants above run from 1 to 5, but this field accepts any int.
     */
    private int type;
    private int header;
    /**
     * 游戏地址
     */
    private String game_url;
    /**
     * 在玩人数
     */
    private long playing_count;

    /**
     * Fills eleven fields in parameter order. isAdded stays false and playing_count stays 0, so
     * callers set those two through their setters afterwards.
     */
    public GameEntity(String game_icon_url, String game_name, String game_id, long play_count, long play_time, long duration, String game_icon_url_square, String slogan, int type, int header, String game_url) {
        this.game_icon_url = game_icon_url;
        this.game_name = game_name;
        this.game_id = game_id;
        this.play_count = play_count;
        this.play_time = play_time;
        this.duration = duration;
        this.game_icon_url_square = game_icon_url_square;
        this.slogan = slogan;
        this.type = type;
        this.header = header;
        this.game_url = game_url;
    }

    /**
     * Leaves every field at its default (null strings, 0 numbers, false) for callers that fill it
     * through setters.
     */
    public GameEntity() {
    }

    public String getGame_icon_url() {
        return game_icon_url;
    }

    public void setGame_icon_url(String game_icon_url) {
        this.game_icon_url = game_icon_url;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public long getPlay_count() {
        return play_count;
    }

    public void setPlay_count(long play_count) {
        this.play_count = play_count;
    }

    public long getPlay_time() {
        return play_time;
    }

    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getGame_icon_url_square() {
        return game_icon_url_square;
    }

    public void setGame_icon_url_square(String game_icon_url_square) {
        this.game_icon_url_square = game_icon_url_square;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public long getPlaying_count() {
        return playing_count;
    }

    public void setPlaying_count(long playing_count) {
        this.playing_count = playing_count;
    }

    /**
     * The accessor pair uses the bean names isAdded and setAdded rather than the underscore style
     * of the other accessors.
     */
    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }
}
