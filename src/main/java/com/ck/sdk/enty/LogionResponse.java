/*
 * Response type carrying a single LogionInfo as its data payload; getData returns null until
 * setData runs.
 */
package com.ck.sdk.enty;

import org.gartarel.enty.BaseResponse;
import org.gartarel.enty.LogionInfo;

public class LogionResponse extends BaseResponse {

	private static final long serialVersionUID = -1685851728795340531L;
	
	private String res_msg;

	LogionInfo data;

	public LogionInfo getData() {
		return data;
	}

	public void setData(LogionInfo data) {
		this.data = data;
	}

}
