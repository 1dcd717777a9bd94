/*
 * Holds location-update options for a tracker: minimum time and distance between updates, a
 * timeout, and which providers to use. Setters chain by returning this, and numeric setters store
 * only positive values. Numeric fields start at -1 to mean unset, and each getter turns unset into
 * its default, so callers always read a usable value.
 */
package com.lordera.tm.utils.location;

public class TrackerSettings {
    public static final long DEFAULT_MIN_TIME_BETWEEN_UPDATES = 300000L;
    public static final float DEFAULT_MIN_METERS_BETWEEN_UPDATES = 100.0F;
    public static final int DEFAULT_TIMEOUT = 60000;
    public static final TrackerSettings DEFAULT = new TrackerSettings();
    /**
     * -1 marks unset; getters map it to the defaults.
     */
    private long mTimeBetweenUpdates = -1L;
    private float mMetersBetweenUpdates = -1.0F;
    private int mTimeout = -1;
    private boolean mUseGPS = true;
    private boolean mUseNetwork = true;
    private boolean mUsePassive = true;

    public TrackerSettings() {
    }

    /**
     * Zero or negative input is ignored, leaving the previous value in place.
     */
    public TrackerSettings setTimeBetweenUpdates(long milliseconds) {
        if (milliseconds > 0L) {
            this.mTimeBetweenUpdates = milliseconds;
        }

        return this;
    }

    public long getTimeBetweenUpdates() {
        // Uses the literal 300000, equal to DEFAULT_MIN_TIME_BETWEEN_UPDATES; e.g. an unset field
        // of -1 returns 300000 (five minutes).
        return this.mTimeBetweenUpdates <= 0L ? 300000L : this.mTimeBetweenUpdates;
    }

    public TrackerSettings setMetersBetweenUpdates(float meters) {
        if (meters > 0.0F) {
            this.mMetersBetweenUpdates = meters;
        }

        return this;
    }

    public float getMetersBetweenUpdates() {
        return this.mMetersBetweenUpdates <= 0.0F ? 100.0F : this.mMetersBetweenUpdates;
    }

    /**
     * Only positive values are stored, so after setTimeout(0) an unset timeout stays -1.
     */
    public TrackerSettings setTimeout(int milliseconds) {
        if (milliseconds > 0) {
            this.mTimeout = milliseconds;
        }

        return this;
    }

    public int getTimeout() {
        // An unset -1 yields 60000 ms; any stored value is above 0, so it is returned as is.
        return this.mTimeout <= -1 ? 60000 : this.mTimeout;
    }

    /**
     * Provider flags all default to true and accept any value.
     */
    public TrackerSettings setUseGPS(boolean useGPS) {
        this.mUseGPS = useGPS;
        return this;
    }

    public boolean shouldUseGPS() {
        return this.mUseGPS;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.mUseNetwork = useNetwork;
        return this;
    }

    public boolean shouldUseNetwork() {
        return this.mUseNetwork;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.mUsePassive = usePassive;
        return this;
    }

    public boolean shouldUsePassive() {
        return this.mUsePassive;
    }
}
