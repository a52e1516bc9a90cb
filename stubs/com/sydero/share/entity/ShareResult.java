/* Stand-in for the sydero share SDK (outside code no registry serves): outcome of a share. */
package com.sydero.share.entity;

public class ShareResult {
    public enum ResultCode { SUCCESS, CANCEL, FAIL }

    private final ResultCode code;
    private final String message;

    public ShareResult(ResultCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ResultCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
