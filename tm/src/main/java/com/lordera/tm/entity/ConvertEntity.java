package com.lordera.tm.entity;

/**
 * One cash-out choice on the Me tab: its icon, texts and price in coins.
 */
public class ConvertEntity {
    private int iconResId;
    private String text;
    private String subText;
    private int coin;

    public ConvertEntity(int iconResId, String text, String subText, int coin) {
        this.iconResId = iconResId;
        this.text = text;
        this.subText = subText;
        this.coin = coin;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getText() {
        return text;
    }

    public String getSubText() {
        return subText;
    }

    public int getCoin() {
        return coin;
    }
}
