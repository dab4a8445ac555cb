/*
 * Response type whose data is one MessageDetailPage, so the message list sits a level down, at
 * getData().getInfos().
 */
package com.ck.sdk.enty;

import org.gartarel.enty.BaseResponse;

public class MessageDetailResponse extends BaseResponse {
    private static final long serialVersionUID = 8122085968449453043L;

    MessageDetailPage data;

    public MessageDetailPage getData() {
        return data;
    }

    public void setData(MessageDetailPage data) {
        this.data = data;
    }

}
