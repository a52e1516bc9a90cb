/*
 * Stand-in for the WUP packet (com.duowan.jce.wup, outside code no registry serves): a call addressed to a servant
 * and a function, with named parameters ("tReq", "tRsp", ...) each encoded on its own in the JCE format. The
 * function's int result travels as the parameter named "" (RESULT).
 */
package com.duowan.jce.wup;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

import java.util.HashMap;

public class UniPacket {

    public static final String RESULT = "";

    private HashMap<String, byte[]> params = new HashMap<>();
    private String servantName = "";
    private String funcName = "";
    private int requestId;

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public <T> void put(String name, T value) {
        JceOutputStream os = new JceOutputStream();
        os.write(value, 0);
        params.put(name, os.toByteArray());
    }

    /** The named parameter decoded like {@code proxy}, or null when the packet has no such name. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proxy) {
        byte[] data = params.get(name);
        return data == null ? null : (T) new JceInputStream(data).read(proxy, 0, false);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.write(servantName, 0);
        os.write(funcName, 1);
        os.write(requestId, 2);
        os.write(params, 3);
        return os.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        servantName = is.readString(0, true);
        funcName = is.readString(1, true);
        requestId = is.read(0, 2, true);
        HashMap<String, byte[]> proto = new HashMap<>();
        proto.put("", new byte[0]);
        params = (HashMap<String, byte[]>) is.read(proto, 3, true);
    }
}
