/*
 * Static forwarder that passes event names to the one registered EventInterface.
 */
package com.ly.gamecash;

public class EventUtil {

    private static EventInterface eventInterface;

    /**
     * Replaces any earlier handler; passing null stops forwarding.
     */
    public static void initEventUtil (EventInterface ev) {
        eventInterface = ev;
    }

    public static void onEvent (String event) {
        // Events raised before a handler is set are dropped silently.
        if (eventInterface != null) {
            eventInterface.onEvent(event);
        }
    }
}
