/*
 * Request body for a coin report: a doubling flag, a position type and a token. Gson writes
 * isdouble under the key "double", which cannot be a Java field name because it is a keyword.
 */
package com.lordera.tm.request;

import com.google.gson.annotations.SerializedName;

public class ReportCoinRequest {

    /**
     * double : 0
     * pos_type : read
     */

    @SerializedName("double")
    private boolean isdouble;
    private String pos_type;
    private String token;

    /**
     * @param isdouble 是否翻倍
     * @param pos_type video,task,read
     * @param token    token
     */
    public ReportCoinRequest(boolean isdouble, String pos_type, String token) {
        this.isdouble = isdouble;
        this.pos_type = pos_type;
        this.token = token;
    }

    /**
     * Shorthand for a report without doubling: isdouble is fixed to false.
     */
    public ReportCoinRequest(String pos_type, String token) {
        this.isdouble = false;
        this.pos_type = pos_type;
        this.token = token;
    }

    public boolean isIsdouble() {
        return isdouble;
    }

    public void setIsdouble(boolean isdouble) {
        this.isdouble = isdouble;
    }

    public String getPos_type() {
        return pos_type;
    }

    public void setPos_type(String pos_type) {
        this.pos_type = pos_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
