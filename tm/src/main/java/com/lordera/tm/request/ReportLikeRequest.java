package com.lordera.tm.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of report/like and report/install: the item id, the one-time report token, the item's
 * to_type and, for installs, whether the doubled reward is claimed.
 */
public class ReportLikeRequest {
    private int id;
    private String token;
    private int type;
    @SerializedName("double")
    private boolean isdouble;

    public ReportLikeRequest() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDouble() {
        return isdouble;
    }

    public void setDouble(boolean isdouble) {
        this.isdouble = isdouble;
    }
}
