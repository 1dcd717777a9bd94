/*
 * Event whose type is fixed at construction; TYPE_APP and TYPE_GAME name two values, but the
 * constructor accepts any int.
 */
package com.lordera.tm.eventbus;

public class TaskJumpBus {
    public static final int TYPE_APP = 1;
    public static final int TYPE_GAME = 2;
    private int type;

    public TaskJumpBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
