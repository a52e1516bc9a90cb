/*
 * Stand-in for android's internal Predicate interface, which Fresco 1.5.0 (the served version)
 * still names and newer Android releases no longer carry.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
