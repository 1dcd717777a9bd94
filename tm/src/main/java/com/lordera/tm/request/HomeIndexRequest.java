package com.lordera.tm.request;

/**
 * Home list query: type 1/3 games, 2/4 apps (3 and 4 in control mode); the list is ordered by
 * field ("recommend", "cash" or "hot"), ascending when asc is set. Sent as JSON, encrypted, in the
 * query parameter k.
 */
public class HomeIndexRequest {
    private int type;
    private int limit;
    private int page;
    private boolean asc;
    private String field;

    public HomeIndexRequest() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
