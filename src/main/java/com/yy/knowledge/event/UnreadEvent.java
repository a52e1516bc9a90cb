package com.yy.knowledge.event;

/**
 * The unread notice count changed.
 */
public class UnreadEvent {
}
