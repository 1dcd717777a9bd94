package com.ly.gamecash.entity;

/**
 * Envelope of every gamecash response: code 0 is success, otherwise message says why.
 */
public class BaseEntity<T> {
    public int code;
    public String message;
    public T data;
}
