package com.tortelix.ad.ads;

/**
 * Touch coordinates of a click on an ad view (down point and release point), used to fill the
 * click macros.
 */
public class Location {
    public float down_x;
    public float down_y;
    public float up_x;
    public float up_y;
}
