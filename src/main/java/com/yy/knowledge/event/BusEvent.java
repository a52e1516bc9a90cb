package com.yy.knowledge.event;

/**
 * Event forwarded to the moment video controller.
 */
public class BusEvent {
}
