/*
 * Stand-in for OPPO Health's data-engine reply (host com.heytap.health): kept are the error code
 * (0 ok) and the payload.
 */
package com.heytap.databaseengine.model;

public class CommonBackBean {
    private final int errorCode;
    private final Object obj;

    public CommonBackBean(int errorCode, Object obj) {
        this.errorCode = errorCode;
        this.obj = obj;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getObj() {
        return obj;
    }
}
