/*
 * Holds two int values, coin and limit_number, each starting at 0 and stored or returned by its
 * accessor pair without any check.
 */
package com.lordera.tm.entity.my;

public class CashResultEntity {

    private int coin;
    private int limit_number;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getLimit_number() {
        return limit_number;
    }

    public void setLimit_number(int limit_number) {
        this.limit_number = limit_number;
    }
}
