/*
 * Process-wide singleton holding package names in first-in order, with no duplicates. Adding,
 * peeking and removing the head each lock the list itself. getTasks returns the live list, so code
 * that walks or edits it relies on its own lock; the service and the worker both use the worker
 * thread's monitor for this.
 */
package com.lordera.tm.service;

import java.util.LinkedList;

/**
 * 单例任务队列
 */

public class TaskQueue {

    private static TaskQueue mTaskQueue;
    private LinkedList<String> tasks = new LinkedList<>();


    /**
     * Created lazily under the class lock, so threads that race on first use still get one shared
     * instance.
     */
    public static synchronized TaskQueue getInstance() {
        if (mTaskQueue == null) {
            mTaskQueue = new TaskQueue();
        }
        return mTaskQueue;
    }

    private TaskQueue() {
    }

    public void addPackageName(String name) {
        if (name == null) {
            return;
        }
        // The check and the add happen under one lock, so adding "a" twice from two threads still
        // leaves a single "a" at the tail.
        synchronized (tasks) {
            if (!tasks.contains(name)) {
                tasks.addLast(name);
            }
        }
    }


    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public String getPackageName() {
        synchronized (tasks) {
            if (tasks.size() > 0) {
                return tasks.get(0);
            }
        }
        return null;
    }

    /**
     * Does nothing on an empty queue, so it cannot throw NoSuchElementException.
     */
    public void removeFirst() {
        synchronized (tasks) {
            if (tasks.size() > 0) {
                tasks.removeFirst();
            }
        }
    }

    /**
     * The caller gets the backing list itself, and later changes to it change the queue.
     */
    public LinkedList<String> getTasks() {
        return tasks;
    }
}
