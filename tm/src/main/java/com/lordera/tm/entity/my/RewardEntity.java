/*
 * Holds a coin balance and a received coin amount. Each field accepts either of two JSON keys,
 * while Gson serialises it only under the primary key.
 */
package com.lordera.tm.entity.my;

import com.google.gson.annotations.SerializedName;

/**
 * 奖励对象
 */
public class RewardEntity {

    /**
     * If both coin_now and coin_total appear in the same object, the one that comes later in the
     * JSON is kept.
     */
    @SerializedName(value = "coin_now", alternate = "coin_total")
    private int coin_now;
    @SerializedName(value = "receive_coin", alternate = "coin")
    private int receive_coin;

    public int getCoin_now() {
        return coin_now;
    }

    public void setCoin_now(int coin_now) {
        this.coin_now = coin_now;
    }

    public int getReceive_coin() {
        return receive_coin;
    }

    public void setReceive_coin(int receive_coin) {
        this.receive_coin = receive_coin;
    }
}
