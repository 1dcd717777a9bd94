/*
 * Request body holding a goods id and a mobile number, with its fields named after the snake_case
 * keys in its sample.
 */
package com.lordera.tm.request;

public class CashRequest {

    /**
     * goods_id : 1
     */

    private int goods_id;
    private String mobile;

    public CashRequest() {
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
