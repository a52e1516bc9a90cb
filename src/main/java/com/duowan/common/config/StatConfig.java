package com.duowan.common.config;

/**
 * 统计配置相关的接口，不设置情况下，使用默认的配置
 */
public interface StatConfig {
    /**
     *  返回统计的ID
     */
    String getStatId();

    /**
     *  返回使用统计的时间
     */
    long getStatTime();

}
