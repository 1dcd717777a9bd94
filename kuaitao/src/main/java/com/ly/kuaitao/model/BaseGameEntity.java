/*
 * Holds a section title with its games. Both are set once in the constructor and only read
 * afterwards, and the list is kept as passed.
 */
package com.ly.kuaitao.model;

import java.util.List;

/**
 * A titled section of games.
 */
public class BaseGameEntity {

    private String title;
    private List<GameEntity> gameEntityList;

    public BaseGameEntity(String title, List<GameEntity> gameEntityList) {
        this.title = title;
        this.gameEntityList = gameEntityList;
    }

    public String getTitle() {
        return title;
    }

    public List<GameEntity> getGameEntityList() {
        return gameEntityList;
    }
}
