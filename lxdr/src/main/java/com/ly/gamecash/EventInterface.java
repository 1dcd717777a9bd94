/*
 * Callback that receives named event strings forwarded through EventUtil.
 */
package com.ly.gamecash;

public interface EventInterface {
    void onEvent(String event);
}
