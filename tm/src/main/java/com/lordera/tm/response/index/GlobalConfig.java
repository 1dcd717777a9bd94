/*
 * Holds two integer settings that Gson fills from the ad_interval_num and ad_status JSON keys; a
 * key missing from the JSON leaves its field at zero.
 */
package com.lordera.tm.response.index;

import com.google.gson.annotations.SerializedName;

public class GlobalConfig {

    @SerializedName("ad_interval_num")
    private int adIntervalNum;
    @SerializedName("ad_status")
    private int adStatus;

    public void setAdIntervalNum(int adIntervalNum) {
        this.adIntervalNum = adIntervalNum;
    }

    public int getAdIntervalNum() {
        return adIntervalNum;
    }



    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getAdStatus() {
        return adStatus;
    }
}
