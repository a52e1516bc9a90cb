package com.yy.knowledge.event;

/**
 * The current user's cached profile changed.
 */
public class NoopEvent {
}
