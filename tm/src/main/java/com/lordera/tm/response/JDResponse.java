package com.lordera.tm.response;

/**
 * Answer of the JD partner's new-user query; data carries the MD5 of the phone number that the
 * report then sends back.
 */
public class JDResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phoneMd5;

        public String getPhoneMd5() {
            return phoneMd5;
        }

        public void setPhoneMd5(String phoneMd5) {
            this.phoneMd5 = phoneMd5;
        }
    }
}
