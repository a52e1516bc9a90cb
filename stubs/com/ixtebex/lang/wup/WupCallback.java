/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): the callback type under its second name. */
package com.ixtebex.lang.wup;

public interface WupCallback extends ResultCallback {
}
