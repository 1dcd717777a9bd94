package com.lordera.tm.entity.task;

/**
 * One day of the 7-day sign-in strip. sign_time (seconds) is the day it was signed, or the day it
 * falls on when not signed yet; sign_double_times is 0 until the doubled reward is taken.
 */
public class CheckinEntity {
    private int day;
    private int coin;
    private boolean is_sign;
    private long sign_time;
    private int sign_double_times;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public long getSign_time() {
        return sign_time;
    }

    public void setSign_time(long sign_time) {
        this.sign_time = sign_time;
    }

    public int getSign_double_times() {
        return sign_double_times;
    }

    public void setSign_double_times(int sign_double_times) {
        this.sign_double_times = sign_double_times;
    }
}
