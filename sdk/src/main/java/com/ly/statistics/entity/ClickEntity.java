/*
 * Holds one click event's id plus the wall-clock time in milliseconds at which the entity was
 * constructed; Gson stores and uploads it.
 */
package com.ly.statistics.entity;

/**
 * 点击事件：事件id和点击时间（毫秒）
 */
public class ClickEntity {

    private String eventId;
    private long actionTime;

    public ClickEntity(String eventId) {
        this.eventId = eventId;
        this.actionTime = System.currentTimeMillis();
    }

    public String getEventId() {
        return eventId;
    }

    public long getActionTime() {
        return actionTime;
    }
}
