package com.lordera.tm.request;

/**
 * Body of a search: the keyword, one page of limit results, and whether control mode is on (1).
 */
public class HomeSearchRequest {
    private String content;
    private int limit;
    private int page;
    private int cloud_status;

    public HomeSearchRequest() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCloud_status() {
        return cloud_status;
    }

    public void setCloud_status(int cloud_status) {
        this.cloud_status = cloud_status;
    }
}
