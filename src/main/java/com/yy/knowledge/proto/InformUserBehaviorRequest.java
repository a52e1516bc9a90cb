/*
 * Reports a single user behavior event to "informUserBehaviorRoute": a page id, a behavior id, a
 * timestamp and an optional list of object ids. The three static factories differ only in the
 * object list they supply. All of them go through the private constructor, which wraps the one
 * behavior in a single-element list. The reply is reduced to true or false by the sign of the
 * result code.
 */
package com.yy.knowledge.proto;

import com.sydero.common.util.Logger;
import com.duowan.jce.wup.UniPacket;
import com.ixtebex.lang.wup.DataFrom;
import com.ixtebex.lang.wup.RequestInfo;
import com.yy.knowledge.JS.ObjectId;
import com.yy.knowledge.JS.UserBehaviorRoute;
import com.yy.knowledge.JS.UserObjectBehavior;
import com.yy.knowledge.ui.login.LoginClient;

import java.util.ArrayList;

public class InformUserBehaviorRequest extends JsuiRequest<Boolean> {
    private ArrayList<UserObjectBehavior> behaviors;

    @Override
    protected Boolean decode(DataFrom from, int uriResult, UniPacket packet) {
        return parseResponse(from, uriResult, packet);
    }

    /**
     * Page-level events pass a null object list, so vObjectId is null rather than an empty list.
     */
    public static InformUserBehaviorRequest createPageBehavior(int pageId, int behaviorId) {
        return new InformUserBehaviorRequest(pageId, null, behaviorId);
    }

    /**
     * Wraps one typed object id in a new single-element list before building the request.
     */
    public static InformUserBehaviorRequest createObjectBehavior(int pageId, int objectType,
            long objectId, int behaviorId) {
        ArrayList<ObjectId> objects = new ArrayList<>();
        ObjectId oid = new ObjectId();
        oid.iIdType = objectType;
        oid.lId = objectId;
        objects.add(oid);
        return new InformUserBehaviorRequest(pageId, objects, behaviorId);
    }

    /**
     * The caller's list is stored by reference, so changes made to it before the packet is built
     * appear in the report.
     */
    public static InformUserBehaviorRequest createBehaviorList(int pageId,
            ArrayList<ObjectId> objects, int behaviorId) {
        return new InformUserBehaviorRequest(pageId, objects, behaviorId);
    }

    private InformUserBehaviorRequest(int pageId, ArrayList<ObjectId> objects, int behaviorId) {
        UserObjectBehavior behavior = new UserObjectBehavior();
        behavior.iPage = pageId;
        behavior.iBehavior = behaviorId;
        // The timestamp is taken when the request object is created, not when it is sent.
        behavior.lTime = System.currentTimeMillis();
        behavior.vObjectId = objects;

        ArrayList<UserObjectBehavior> arr = new ArrayList<>();
        arr.add(behavior);

        behaviors = arr;
    }

    @Override
    public void fillPacket(RequestInfo request) {
        request.funcName = "informUserBehaviorRoute";

        UserBehaviorRoute req = new UserBehaviorRoute();
        // This reads LoginClient directly instead of calling currentUserId(), which makes the same
        // call.
        req.tId = LoginClient.getInstance().getUserId();
        req.vObjectBehaviors = behaviors;

        // The body goes under "tRoute" rather than "tReq".
        request.putParam("tRoute", req);
    }

    protected Boolean parseResponse(DataFrom from, int result, UniPacket data) {
        Boolean response;
        Logger.logDebug("report behavior callback: " + result);
        // Result 0 or above gives true and any negative code gives false. The reply body is never
        // read.
        if (result >= 0) {
            Logger.logDebug("report behavior success.");
            response = true;
        } else {
            Logger.logDebug("report behavior failed.");
            response = false;
        }
        return response;
    }
}
