/*
 * Carries one app event: a type fixed at construction, plus optional payloads set afterwards (a
 * download flag, a string and a long). UpdateApkService sends type 1303 with the download URL as
 * the string and the download id as the long.
 */
package com.velvolio.szsports.message;

/**
 * App-wide EventBus event: 17 exit, 18 download state, 1302 download done, 1303 download id.
 */
public class EventMessage {
    private final int messageType;
    private boolean downLoading;
    private String messageString;
    private long messageLong;

    public EventMessage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public boolean isDownLoading() {
        return downLoading;
    }

    public void setDownLoading(boolean downLoading) {
        this.downLoading = downLoading;
    }

    public String getMessageString() {
        return messageString;
    }

    public void setMessageString(String messageString) {
        this.messageString = messageString;
    }

    public long getMessageLong() {
        return messageLong;
    }

    public void setMessageLong(long messageLong) {
        this.messageLong = messageLong;
    }
}
