/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): where an answer came from. */
package com.ixtebex.lang.wup;

public enum DataFrom {
    Cache, Net
}
