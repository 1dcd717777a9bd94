/*
 * Holds the main-page response as parsed by Gson, which fills the private fields straight from
 * JSON keys of the same names. Renaming a field breaks parsing unless the key changes too. The
 * nested Alipay, DynamicGoods and Good types map the objects inside it, and only Good has setters,
 * for its two screen-only flags.
 */
package com.ly.gamecash.entity;

import java.util.List;

/**
 * Data of the cash-out main page: member, balance in yuan, Alipay binding, the daily small item
 * and the goods.
 */
public class CashMainEntity {
    /**
     * When a key is missing from the JSON, the field keeps its default: null for strings, objects
     * and goods_list, and 0 for numbers. So getAlipay, getDynamic_goods and getGoods_list can
     * return null.
     */
    private String uuid;
    /**
     * Token issued by the server; the other requests send it back as "sign".
     */
    private String sign;
    /**
     * 0 = ordering open, 1 = sold out.
     */
    private int is_order_cnt_action;
    /**
     * Parsed as a double, so a balance such as 12.5 keeps its fraction, but as a binary value
     * rather than an exact decimal.
     */
    private double member_cash;
    private Alipay alipay;
    private DynamicGoods dynamic_goods;
    private List<Good> goods_list;

    public String getUuid() {
        return uuid;
    }

    public String getSign() {
        return sign;
    }

    public int getIs_order_cnt_action() {
        return is_order_cnt_action;
    }

    public double getMember_cash() {
        return member_cash;
    }

    public Alipay getAlipay() {
        return alipay;
    }

    public DynamicGoods getDynamic_goods() {
        return dynamic_goods;
    }

    public List<Good> getGoods_list() {
        return goods_list;
    }

    public static class Alipay {
        private String account;
        private String real_name;
        private String id_card;

        public String getAccount() {
            return account;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card() {
            return id_card;
        }
    }

    public static class DynamicGoods {
        private double cash;
        private int is_open_dynamic;
        private String small_cash_msg;
        private int pay_goods_id;

        public double getCash() {
            return cash;
        }

        public int getIs_open_dynamic() {
            return is_open_dynamic;
        }

        public String getSmall_cash_msg() {
            return small_cash_msg;
        }

        public int getPay_goods_id() {
            return pay_goods_id;
        }
    }

    public static class Good {
        private int id;
        private String good_name;
        private int coin;
        /**
         * Screen state only, not sent by the server.
         */
        private transient boolean checked;
        /**
         * Transient like checked, so Gson skips it in both directions; it starts false after
         * parsing until the screen sets it.
         */
        private transient boolean enable;

        public int getId() {
            return id;
        }

        public String getGood_name() {
            return good_name;
        }

        public int getCoin() {
            return coin;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
