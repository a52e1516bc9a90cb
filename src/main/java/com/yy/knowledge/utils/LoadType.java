/*
 * Three load kinds: first entry, pull-up and pull-down.
 */
package com.yy.knowledge.utils;

public enum LoadType {
    FIRST_IN, PULL_UP, PULL_DOWN
}
