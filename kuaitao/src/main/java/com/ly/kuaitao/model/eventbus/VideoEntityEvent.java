/*
 * Carries a list position and its video; action starts as NORMAL until a sender switches it to
 * HATE.
 */
package com.ly.kuaitao.model.eventbus;

import com.ly.kuaitao.model.VideoEntity;

public class VideoEntityEvent {

    public int position;
    public VideoEntity videoEntity;
    public Action action = Action.NORMAL;

    public VideoEntityEvent(int position, VideoEntity videoEntity) {
        this.position = position;
        this.videoEntity = videoEntity;
    }


    public enum Action {
        NORMAL, HATE;
    }
}
