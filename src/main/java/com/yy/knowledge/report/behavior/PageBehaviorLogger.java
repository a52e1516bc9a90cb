package com.yy.knowledge.report.behavior;

import com.video.yplayer.listener.PlayerCallback;

/**
 * Player callback that reports every logged event as one fixed behavior for its page, paired with
 * the source when one was given.
 */
public class PageBehaviorLogger extends PlayerCallback {
    private long id;
    /**
     * -1 marks that no type was given (the one-argument constructor); then only the moment is reported.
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
        if (this.idType == -1) {
            UserBehaviorReport.INSTANCE.logBehaviorWithId(this.page, 1, this.id, 10001);
            return;
        }
        UserBehaviorReport.INSTANCE.logBehaviorPair(this.page, UserBehaviorReport
                .resolveBehaviorType(this.page), this.idType, 1, this.id, 10001);
    }
}
