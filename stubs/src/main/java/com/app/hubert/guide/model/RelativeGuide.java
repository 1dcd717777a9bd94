package com.app.hubert.guide.model;

/**
 * Replacement for NewbieGuide's RelativeGuide, written from this project's calls: a layout shown on
 * the side of the highlight named by gravity (Gravity.LEFT/RIGHT/TOP/BOTTOM, combinable), padding
 * pixels away from it.
 */
public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }
}
