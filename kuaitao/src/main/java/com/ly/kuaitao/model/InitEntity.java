/*
 * Holds one boolean flag read from the JSON key switch.
 */
package com.ly.kuaitao.model;

import com.google.gson.annotations.SerializedName;

public class InitEntity {

    /**
     * switch is a Java keyword, so Gson maps that key onto this field.
     */
    @SerializedName("switch")
    private boolean switchX;

    public boolean isSwitchX() {
        return switchX;
    }

    public void setSwitchX(boolean switchX) {
        this.switchX = switchX;
    }

}
