/*
 * Holds the page size and page number of a feed request, both fixed at construction with no
 * setters.
 */
package com.lordera.tm.request;

/**
 * One page of the video feed.
 */
public class VideoRequest {
    private int limit;
    private int page;

    public VideoRequest(int limit, int page) {
        this.limit = limit;
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }
}
