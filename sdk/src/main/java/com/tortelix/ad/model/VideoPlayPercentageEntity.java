package com.tortelix.ad.model;

import java.io.Serializable;
import java.util.List;

/**
 * Tracking URLs to fire once the video has played past {@code second} seconds; second is set to -1
 * once they are reported.
 */
public class VideoPlayPercentageEntity implements Serializable {
    public int second;
    public List<String> urls;
}
