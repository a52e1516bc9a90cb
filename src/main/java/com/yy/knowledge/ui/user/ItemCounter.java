/*
 * Declares a single method that reports how many items something holds.
 */
package com.yy.knowledge.ui.user;

public interface ItemCounter {
    int getCount();
}
