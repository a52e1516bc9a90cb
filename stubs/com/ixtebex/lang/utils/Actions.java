/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): the callback types under their second name. */
package com.ixtebex.lang.utils;

public final class Actions {

    private Actions() {
    }

    public interface Action3<A, B, C> extends ThreadHelper.Action3<A, B, C> {
    }
}
