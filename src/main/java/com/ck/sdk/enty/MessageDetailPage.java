/*
 * Extends BasePage with the MessageDetail entries of one page; MessageDetailResponse and
 * MessageGroupChatResponse both carry it as data.
 */
package com.ck.sdk.enty;

import java.util.List;

import org.gartarel.enty.MessageDetail;

public class MessageDetailPage extends BasePage {
    private static final long serialVersionUID = 4076674387015996231L;
    List<MessageDetail> infos ;

    public List<MessageDetail> getInfos() {
        return infos;
    }

    public void setInfos(List<MessageDetail> infos) {
        this.infos = infos;
    }

}
