/*
 * Interface the host app implements to supply its name, key, activity class and paths to the
 * library.
 */
package com.duowan.common.config;

/**
 *  配置common_lib 库用到的应用相关的信息
 */
public interface AppConfig {

    /**
     *
     * @return 返回应用名称
     */
    String getAppName();

    String getAppKey();

    Class getActivityClass();

    String getHiidoClientId();

    String getCacheDirName();

    String getVersionCheckUrl();
}
