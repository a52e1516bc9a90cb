/*
 * Plain mutable holder whose three fields start at 0 until the sender sets them.
 */
package com.yy.knowledge.event;

/**
 * Follow (type 1) or unfollow (type 2) of uid.
 */
public class RelationEvent {
    public int type;
    public long uid;
    public int action;
}
