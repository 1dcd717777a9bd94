/*
 * Describes one playable online game by id, name, type, icon URL, game URL, play count and play
 * time, with plain getters and setters and no validation.
 */
package com.ly.kuaitao.model;

/**
 * 在线玩游戏
 */

public class OnlineGameEntity {

    private String game_id;
    private String game_name;
    /**
     * Unlike the int type in GameEntity, game_type here is a String, so the two type values are
     * not interchangeable without a conversion.
     */
    private String game_type;
    private String game_icon_url;
    private String game_url;
    private long play_count;
    private long play_time;

    /**
     * Sets all seven fields in parameter order and stores the arguments as given, nulls included.
     */
    public OnlineGameEntity(String game_id, String game_name, String game_type, String game_icon_url, String game_url, long play_count, long play_time) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_type = game_type;
        this.game_icon_url = game_icon_url;
        this.game_url = game_url;
        this.play_count = play_count;
        this.play_time = play_time;
    }

    /**
     * Leaves all fields at their defaults (null strings and 0 counts) for filling through setters.
     */
    public OnlineGameEntity() {
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_icon_url() {
        return game_icon_url;
    }

    public void setGame_icon_url(String game_icon_url) {
        this.game_icon_url = game_icon_url;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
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
}
