package com.app.hubert.guide.model;

import android.graphics.RectF;

/**
 * Replacement for NewbieGuide's HighLight, written from this project's calls: one highlighted
 * rectangle of a page, with its corner radius and options. Every highlight is a rounded
 * rectangle, the one shape this project asks for.
 */
public class HighLight {

    public enum Shape {
        ROUND_RECTANGLE
    }

    private final RectF rect;
    private final int round;
    private final HighlightOptions options;

    HighLight(RectF rect, Shape shape, int round, HighlightOptions options) {
        this.rect = rect == null ? new RectF() : rect;
        this.round = round;
        this.options = options;
    }

    public RectF getRect() {
        return rect;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }
}
