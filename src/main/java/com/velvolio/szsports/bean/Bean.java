package com.velvolio.szsports.bean;

/**
 * Reply of the portal API: RCode 0 means success.
 */
public class Bean {
    private int RCode;
    private String RMsg;

    public int getRCode() {
        return RCode;
    }

    public String getRMsg() {
        return RMsg;
    }
}
