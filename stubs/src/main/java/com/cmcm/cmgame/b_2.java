package com.cmcm.cmgame;

/**
 * Stand-in for the CM game SDK's game-start callback, not the real SDK (the name is the one the
 * code imports): a(gameName, gameId) when a game starts.
 */
public interface b_2 {

    void a(String gameName, String gameId);
}
