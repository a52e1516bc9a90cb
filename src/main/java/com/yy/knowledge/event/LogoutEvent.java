package com.yy.knowledge.event;

/**
 * The user logged out.
 */
public class LogoutEvent {
}
