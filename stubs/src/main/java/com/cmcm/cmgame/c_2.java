package com.cmcm.cmgame;

/**
 * Stand-in for the CM game SDK's play-time callback, not the real SDK (the name is the one the code
 * imports): a(gameId, seconds) after a game was played.
 */
public interface c_2 {

    void a(String gameId, int seconds);
}
