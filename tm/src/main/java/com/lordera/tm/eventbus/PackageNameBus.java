/*
 * Event that carries a package name together with one search result item; both start null, are set
 * only through setters, and nothing ties the two together.
 */
package com.lordera.tm.eventbus;

import com.lordera.tm.response.SearchResultItemResponse;

public class PackageNameBus {
    private String packageName;
    private SearchResultItemResponse response;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public SearchResultItemResponse getResponse() {
        return response;
    }

    public void setResponse(SearchResultItemResponse response) {
        this.response = response;
    }
}
