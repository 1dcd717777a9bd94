/*
 * Plain holder whose accessors read and write the fields unchanged, so any conversion of coins or
 * seconds is left to the caller.
 */
package com.lordera.tm.response;

/**
 * One cash-out application: create_time in seconds, status 0..6 (see CashRecordAdapter), pay_type
 * 3 for JD, money in coins (100000 coins are 1 yuan).
 */
public class CashRecordResponse {
    private int goods_id;
    private int status;
    /**
     * In seconds, so multiply by 1000 before building a millisecond-based date.
     */
    private long create_time;
    private int pay_type;
    /**
     * In coins, so for example 123456 shows as 1.23 through NumberFormatUtil.coinToCash.
     */
    private int money;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
