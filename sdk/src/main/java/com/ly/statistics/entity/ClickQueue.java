/*
 * Process-wide singleton FIFO of TaskEntity objects: producers append with addClick and consumers
 * poll from the front, with both methods locking the same instance.
 */
package com.ly.statistics.entity;

import java.util.LinkedList;

/**
 * 任务队列：先进先出，界面、定时线程和点击线程共用
 */
public class ClickQueue {

    private static final ClickQueue INSTANCE = new ClickQueue();

    private final LinkedList<TaskEntity> mTasks = new LinkedList<>();

    private ClickQueue() {
    }

    public static ClickQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void addClick(TaskEntity taskEntity) {
        mTasks.addLast(taskEntity);
    }

    /**
     * 取出队首任务，队列为空时返回null
     */
    public synchronized TaskEntity getTaskEntity() {
        // pollFirst gives null on an empty list instead of throwing.
        return mTasks.pollFirst();
    }
}
