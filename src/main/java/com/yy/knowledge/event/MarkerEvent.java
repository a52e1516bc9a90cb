package com.yy.knowledge.event;

/**
 * A phone number was bound to the account.
 */
public class MarkerEvent {
}
