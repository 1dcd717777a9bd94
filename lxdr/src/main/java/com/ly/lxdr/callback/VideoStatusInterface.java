/*
 * Callback for three video outcomes, error, received and closed, none carrying data.
 */
package com.ly.lxdr.callback;

/**
 * @ClassName: VideoStatusInterface
 * @PackageName: com.ly.lxdr.callback
 */
public interface VideoStatusInterface {
    void videoError();

    void videoReceive();

    void videoClose();
}
