/*
 * Holds a single now_extension_status as a string, unlike UserInfo's int field of that name.
 */
package org.gartarel.enty;

/**
 * 	多终端分机状态
 * 
 */
public class RspMsgDto {

	private String now_extension_status;

	public String getNow_extension_status() {
		return now_extension_status;
	}

	public void setNow_extension_status(String now_extension_status) {
		this.now_extension_status = now_extension_status;
	}
}
