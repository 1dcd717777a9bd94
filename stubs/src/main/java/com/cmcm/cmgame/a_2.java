package com.cmcm.cmgame;

/**
 * Stand-in for the CM game SDK's entry point, not the real SDK (the names are the ones the code
 * uses): it holds no games, so b(gameId) answers false and c(gameId) starts nothing, and the
 * callbacks are never called.
 */
public final class a_2 {
    public static final a_2 d_3 = new a_2();

    private b_2 startCallback;
    private c_2 playTimeCallback;

    private a_2() {
    }

    /** Whether the SDK has the game; it has none. */
    public boolean b(String gameId) {
        return false;
    }

    /** Starts the game; with no game there is nothing to start. */
    public void c(String gameId) {
    }

    /** Sets up the game account; there is none to set up. */
    public void d() {
    }

    public void a(b_2 callback) {
        startCallback = callback;
    }

    public void a(c_2 callback) {
        playTimeCallback = callback;
    }

    /** Drops the callbacks. */
    public void e() {
        startCallback = null;
        playTimeCallback = null;
    }

    /** Releases the SDK. */
    public static void i() {
        d_3.e();
    }
}
