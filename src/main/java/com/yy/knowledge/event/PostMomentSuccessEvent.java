package com.yy.knowledge.event;

/**
 * A moment was posted.
 */
public class PostMomentSuccessEvent {
}
