package com.velvolio.szsports.net.model;

/**
 * The outcome of a request that could not be sent: success flag, code and message.
 */
public class ResultMost {
    public final boolean success;
    public final int code;
    public final String message;

    public ResultMost(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
