/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): the answer to one client: the transport result, and each item's code and decoded data by request class. */
package com.ixtebex.lang.wup;

import java.util.HashMap;
import java.util.Map;

public class WupResponse {

    private final ResponseCode code;
    private final DataFrom from;
    private final Map<Class<?>, Integer> codes = new HashMap<>();
    private final Map<Class<?>, Object> data = new HashMap<>();

    WupResponse(ResponseCode code, DataFrom from) {
        this.code = code;
        this.from = from;
    }

    void put(Class<?> requestClass, int itemCode, Object itemData) {
        codes.put(requestClass, itemCode);
        data.put(requestClass, itemData);
    }

    public ResponseCode getCode() {
        return code;
    }

    public DataFrom getFrom() {
        return from;
    }

    /** The function's result code, or the transport code when the item got no answer. */
    public int getCodeFor(Class<?> requestClass) {
        Integer c = codes.get(requestClass);
        return c != null ? c : code.code;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataFor(Class<?> requestClass) {
        return (T) data.get(requestClass);
    }
}
