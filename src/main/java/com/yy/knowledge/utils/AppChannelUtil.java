/*
 * Reads the channel value from app meta-data through CommUtils.getMetaData and sorts it into an
 * AppChannel or a Bi yes/no answer.
 */
package com.yy.knowledge.utils;

import com.duowan.common.utils.CommUtils;

public class AppChannelUtil {

    public static enum AppChannel {
        defchannel, yingyongbao, baidu, Bi
    }

    /**
     * 判断当前渠道
     */
    public static AppChannel getAppChannel() {
        String channel = CommUtils.getMetaData("UMENG_CHANNEL");

        // Matching ignores case, and null or any other value gives defchannel, so Bi is never
        // returned here.
        if ("yingyongbao".equalsIgnoreCase(channel))
            return AppChannel.yingyongbao;
        else if ("baidu".equalsIgnoreCase(channel))
            return AppChannel.baidu;
        else
            return AppChannel.defchannel;
    }

    public static boolean isBiChannel() {
        String channel = CommUtils.getMetaData("UMENG_CHANNEL");
        // "BI" passes the first test. The contains check is case-sensitive, so "xbi" passes but
        // "XBI" fails.
        return "bi".equalsIgnoreCase(channel) || (!StringUtils.isBlank(channel) && channel.contains("bi"));
    }
}
