// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.commons.models;

public interface IMessage {
    enum MessageType {
        EVENT, SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VOICE, RECEIVE_VOICE,
        SEND_VIDEO, RECEIVE_VIDEO, SEND_LOCATION, RECEIVE_LOCATION, SEND_FILE, RECEIVE_FILE, SEND_CUSTOM, RECEIVE_CUSTOM
    }

    enum MessageStatus {
        CREATED, SEND_GOING, SEND_FAILED, SEND_SUCCEED, RECEIVE_GOING, RECEIVE_FAILED, RECEIVE_SUCCEED
    }

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    String getText();

    String getMediaFilePath();
}
