/*
 * Generic envelope pairing a typed data payload with an int code and an info string.
 */
package com.lordera.tm.response;

public class BaseResponse<T> {
    public T data;
    public int code;
    public String info;
}
