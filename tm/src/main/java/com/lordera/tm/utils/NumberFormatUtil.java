package com.lordera.tm.utils;

import java.math.BigDecimal;

public class NumberFormatUtil {

    /**
     * Coins as yuan, 100000 coins to the yuan, cut (not rounded) to two decimals without trailing
     * zeros: 500000 gives "5", 123456 gives "1.23".
     */
    public static String coinToCash(int coin) {
        return BigDecimal.valueOf(coin).movePointLeft(5).setScale(2, BigDecimal.ROUND_DOWN)
                .stripTrailingZeros().toPlainString();
    }
}
