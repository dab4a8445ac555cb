/*
 * Same shape as MessageDetailResponse, with a MessageDetailPage as data, but the field is public
 * and settable directly.
 */
package com.ck.sdk.enty;

import org.gartarel.enty.BaseResponse;

public class MessageGroupChatResponse extends BaseResponse {
	private static final long serialVersionUID = 8122085968449453043L;

    public MessageDetailPage data;

	public MessageDetailPage getData() {
		return data;
	}

	public void setData(MessageDetailPage data) {
		this.data = data;
	}

}
