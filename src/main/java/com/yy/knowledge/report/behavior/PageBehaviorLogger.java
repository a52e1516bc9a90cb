package com.yy.knowledge.report.behavior;

import com.video.yplayer.listener.PlayerCallback;

/**
 * Player callback that reports every logged event as one fixed behavior pair for its page.
 */
public class PageBehaviorLogger extends PlayerCallback {
    private long id;
    /**
     * -1 marks that no type was given; the one-argument constructor keeps it.
     */
    private int idType = -1;
    private int page;

    public PageBehaviorLogger(int page) {
        this.page = page;
        this.idType = -1;
    }

    public PageBehaviorLogger(int page, int type, long id) {
        this.page = page;
        this.idType = type;
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void log(String event, Object... items) {
        UserBehaviorReport.INSTANCE.logBehaviorPair(this.page, UserBehaviorReport
                .resolveBehaviorType(this.page), this.idType, 1, this.id, 10001);
    }
}
