package com.tortelix.jhsdk.model.entity.request.weightsetting;

/**
 * sign: 0 不限 1 小于 value_1 2 value_1 到 value_2 之间 其他 大于 value_2
 */
public class LimitEntity {
    private int sign;
    private double value_1;
    private double value_2;

    public int getSign() {
        return sign;
    }

    public double getValue_1() {
        return value_1;
    }

    public double getValue_2() {
        return value_2;
    }
}
