/*
 * Gson model for a timed config: a report time and a time interval, both ints that stay zero when
 * absent, plus the ad_config list of KingKongDistrict entries, each of which takes its view type
 * from its position id.
 */
package com.lordera.tm.response.index;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeIntervalConfig {

    @SerializedName("report_time")
    private int reportTime;
    @SerializedName("time_interval")
    private int timeInterval;
    /**
     * Stays null when the JSON has no ad_config key, so callers must check before iterating.
     */
    @SerializedName("ad_config")
    private List<KingKongDistrict> adConfig;

    public void setReportTime(int reportTime) {
        this.reportTime = reportTime;
    }

    public int getReportTime() {
        return reportTime;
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
