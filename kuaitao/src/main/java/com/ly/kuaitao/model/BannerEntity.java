package com.ly.kuaitao.model;

/**
 * A banner of the game list; it points at a game of the asset list by game_id.
 */
public class BannerEntity {

    public String game_id;

    public BannerEntity(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_id() {
        return game_id;
    }
}
