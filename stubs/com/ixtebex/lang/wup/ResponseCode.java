/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): the transport result of a request. */
package com.ixtebex.lang.wup;

public enum ResponseCode {
    SUCCESS(0),
    /** No network, or the server could not be reached. */
    ERR_NET_NULL(-1),
    /** The server answered with something that is not a reply packet. */
    ERR_SERVER(-2);

    public final int code;

    ResponseCode(int code) {
        this.code = code;
    }
}
