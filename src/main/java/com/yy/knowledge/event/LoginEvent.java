package com.yy.knowledge.event;

/**
 * The user logged in.
 */
public class LoginEvent {
}
