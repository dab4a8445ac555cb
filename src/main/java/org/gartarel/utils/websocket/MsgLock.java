/*
 * Mutable pair of a message id and a response string, with plain getters and setters.
 */
package org.gartarel.utils.websocket;

public class MsgLock {
    String msgid;
    String rsp;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getRsp() {
        return rsp;
    }

    public void setRsp(String rsp) {
        this.rsp = rsp;
    }
}
