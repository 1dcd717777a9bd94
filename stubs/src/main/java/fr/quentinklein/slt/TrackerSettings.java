package fr.quentinklein.slt;

/**
 * Replacement for android-location-tracker's TrackerSettings, written from this project's calls:
 * which providers a LocationTracker listens to and how long it waits for a first fix. Updates are
 * asked for every 5 minutes or 100 m.
 */
public class TrackerSettings {
    static final long TIME_BETWEEN_UPDATES_MS = 5 * 60 * 1000L;
    static final float METERS_BETWEEN_UPDATES = 100f;

    boolean useGPS = true;
    boolean useNetwork = true;
    boolean usePassive = true;
    int timeoutMs = 60 * 1000;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    /** Milliseconds to wait for a first fix; zero or less keeps the 60 s default. */
    public TrackerSettings setTimeout(int milliseconds) {
        if (milliseconds > 0) {
            this.timeoutMs = milliseconds;
        }
        return this;
    }
}
