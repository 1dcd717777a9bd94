/*
 * Gson model whose only content is the home_app_list array, parsed into SearchResultItemResponse
 * items; the list stays null when that key is missing.
 */
package com.lordera.tm.response.video;

import com.google.gson.annotations.SerializedName;
import com.lordera.tm.response.SearchResultItemResponse;

import java.util.List;

public class VideoResponse {

    @SerializedName("home_app_list")
    private List<SearchResultItemResponse> homeAppList;

    public void setHomeAppList(List<SearchResultItemResponse> homeAppList) {
        this.homeAppList = homeAppList;
    }

    public List<SearchResultItemResponse> getHomeAppList() {
        return homeAppList;
    }
}
