/*
 * Singleton that reports a client id and timestamp, reading both from the StatConfig registered
 * with CommManager when one exists and otherwise from values stored in CommPrefs.
 */
package com.duowan.common;

import com.duowan.common.utils.CommPrefs;

/**
 * 主要提供客户端唯一标识clientID和时间
 */
public class ClientInfo {
    private ClientInfo(){}
    private static ClientInfo INSTANCE = new ClientInfo();
    public static ClientInfo getInstance(){
        return  INSTANCE;
    }

    public String getClientId(){
        return CommManager.hasStatConfig() ? CommManager.getStatConfig().getStatId() : CommPrefs.getAccessToken(CommPrefs.getCurrentUid());
    }

    public long getClientTimestamp(){
        return CommManager.hasStatConfig() ? CommManager.getStatConfig().getStatTime() : CommPrefs.getCurrentUid();
    }

}
