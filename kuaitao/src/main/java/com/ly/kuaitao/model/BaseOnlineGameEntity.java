package com.ly.kuaitao.model;

import java.util.List;

/**
 * A titled section of online games; type 2 is the often-played section, 3 the hot games.
 */
public class BaseOnlineGameEntity {

    private String title;
    private int type;
    private List<OnlineGameEntity> gameEntityList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<OnlineGameEntity> getGameEntityList() {
        return gameEntityList;
    }

    public void setGameEntityList(List<OnlineGameEntity> gameEntityList) {
        this.gameEntityList = gameEntityList;
    }
}
