/*
 * Adds a list of MessageDetail rows in data to the base reply; data is null when the reply carries
 * none, so callers check it before use.
 */
package com.ck.sdk.enty;

import java.util.List;

import org.gartarel.enty.BaseResponse;
import org.gartarel.enty.MessageDetail;

/**
 * Reply of im_msg_history_target and im_group_query: the conversations.
 */
public class MessageResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<MessageDetail> data;

    public List<MessageDetail> getData() {
        return data;
    }

    public void setData(List<MessageDetail> data) {
        this.data = data;
    }
}
