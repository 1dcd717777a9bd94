/*
 * Carries a numeric task type and an optional payload of any type T; the no-argument constructor
 * leaves the type 0 and the payload null.
 */
package com.ly.statistics.entity;

/**
 * 任务：type 1 点击，2 定时上传，3 启动上传
 */
public class TaskEntity<T> {

    private int type;
    private T obj;

    public TaskEntity() {
    }

    public TaskEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
