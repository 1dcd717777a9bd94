package com.lordera.tm.listener;

import okhttp3.Response;

/**
 * Result of ApiService's raw requests, delivered on the main thread. onSuccess owns the response
 * and must read and close its body.
 */
public interface DataCallBack {
    void onSuccess(Response response);

    void onFailure();
}
