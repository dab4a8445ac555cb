package com.velvolio.szsports.bean;

/**
 * What the WeChat mini-program hands back (SmallCallActivity), posted on EventBus.
 */
public class EventBusMessage {
    private String message;

    public EventBusMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
