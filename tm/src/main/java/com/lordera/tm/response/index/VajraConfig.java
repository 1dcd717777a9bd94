/*
 * Gson model with the same report time, time interval and ad_config list as the timed config, plus
 * a show_coin integer; every int stays zero and the list stays null when its key is missing from
 * the JSON.
 */
package com.lordera.tm.response.index;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VajraConfig {

    @SerializedName("report_time")
    private int reportTime;
    @SerializedName("show_coin")
    private int showCoin;
    @SerializedName("time_interval")
    private int timeInterval;
    /**
     * Each entry's view type comes from its own position id, so one list can hold both reward and
     * ad items.
     */
    @SerializedName("ad_config")
    private List<KingKongDistrict> adConfig;

    public void setReportTime(int reportTime) {
        this.reportTime = reportTime;
    }

    public int getReportTime() {
        return reportTime;
    }

    public void setShowCoin(int showCoin) {
        this.showCoin = showCoin;
    }

    public int getShowCoin() {
        return showCoin;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public List<KingKongDistrict> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<KingKongDistrict> adConfig) {
        this.adConfig = adConfig;
    }
}
