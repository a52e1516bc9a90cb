/*
 * Single-flag message object. Listeners read checked directly, and it defaults to false.
 */
package com.yy.knowledge.event;

/**
 * Full screen toggled; checked turns swipe-back off.
 */
public class CheckedEvent {
    public boolean checked;
}
