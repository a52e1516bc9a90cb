package com.yy.knowledge.ui.main.moment.browse;

/**
 * 上报时钟接口
 *
 */

public interface ReportTicker {

    /**
     * 开始上报计时
     */
    void start();
}
