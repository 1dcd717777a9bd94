/*
 * Holds a typed data payload plus message, code, error, info and server time fields.
 */
package com.ly.kuaitao.model;

public class BaseEntity<T> {

    public String message;
    public T data;
    public int code;
    public String error;
    public String info;
    public long server_time;
}
