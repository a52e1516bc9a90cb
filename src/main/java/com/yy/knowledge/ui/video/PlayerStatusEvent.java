/*
 * Carries a player status code, such as VOLUME_IS_LOW, to subscribers.
 */
package com.yy.knowledge.ui.video;

public class PlayerStatusEvent {
    public final int type;

    public PlayerStatusEvent(int type) {
        this.type = type;
    }

    public static final int VOLUME_IS_LOW = 0x01;
}
