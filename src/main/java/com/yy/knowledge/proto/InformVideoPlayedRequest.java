/*
 * Reports played videos for the current user, together with the network type and whether playback
 * started automatically. All three fields are final and set once in the constructor. The reply is
 * not read, and decode always returns null.
 */
package com.yy.knowledge.proto;

import android.support.annotation.NonNull;

import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ENetType;
import com.yy.knowledge.JS.UserVideoPlayInfo;
import com.yy.knowledge.JS.VideoPlayInfo;

import java.util.ArrayList;

public class InformVideoPlayedRequest extends JsuiRequest<Void> {
    private final ArrayList<VideoPlayInfo> playInfos;
    private final boolean autoPlay;
    private final ENetType netType;

    @Override
    protected Void decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    public InformVideoPlayedRequest(@NonNull ArrayList<VideoPlayInfo> playInfos, boolean autoPlay,
            @NonNull ENetType netType) {
        this.playInfos = playInfos;
        this.autoPlay = autoPlay;
        this.netType = netType;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "informVideoPlayed";

        UserVideoPlayInfo req = new UserVideoPlayInfo();
        req.tId = currentUserId();
        req.vPlayInfo = playInfos;
        // netType is annotated non-null because value() is called on it here to get the int the
        // request carries.
        req.iNetType = netType.value();
        // The boolean is encoded as 1 when playback was automatic and 0 otherwise.
        req.iAutoPlay = autoPlay ? 1 : 0;

        request.putParam("tInfo", req);
    }

    protected Void parseResponse(DataFrom from, int result, UniPacket data) {
        return null;
    }
}
