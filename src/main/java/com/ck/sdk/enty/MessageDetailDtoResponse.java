/*
 * Response type whose data is a list of MessageDetailDto; the field is private, so only getData
 * and setData reach it.
 */
package com.ck.sdk.enty;

import java.util.List;

import org.gartarel.enty.BaseResponse;

public class MessageDetailDtoResponse extends BaseResponse {
    private static final long serialVersionUID = 8122085968449453043L;

    private List<MessageDetailDto> data;

    public List<MessageDetailDto> getData() {
        return data;
    }

    public void setData(List<MessageDetailDto> data) {
        this.data = data;
    }

}
