/*
 * A plain message value for the chat list: text and type are fixed at construction, while the
 * sender, time, media path, duration and status are set later through setters.
 */
package com.ck.sdk;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

import java.util.UUID;

/**
 * One chat bubble: its text or file, its type (IMessage.MessageType ordinal), sender, time and
 * status.
 */
public class MyMessage implements IMessage {
    /**
     * Each instance gets a fresh random UUID, so two messages with the same text still have
     * distinct ids.
     */
    private final String msgId = UUID.randomUUID().toString();
    private final String text;
    private final int type;
    private IUser user;
    private String timeString;
    private String mediaFilePath;
    private long duration;
    /**
     * New messages start as CREATED until setMessageStatus changes that.
     */
    private MessageStatus messageStatus = MessageStatus.CREATED;

    public MyMessage(String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public IUser getFromUser() {
        return user;
    }

    public void setUserInfo(IUser user) {
        this.user = user;
    }

    @Override
    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
