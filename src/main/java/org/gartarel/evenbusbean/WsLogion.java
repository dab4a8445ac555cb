/*
 * Carries a boolean logionsu, false until set, and a msg string through getters and setters, plus
 * a public int aaa with none; all three serialize.
 */
package org.gartarel.evenbusbean;

import java.io.Serializable;

/**
 * 
 * Description：用Websocket登录结果
 */
public class WsLogion implements Serializable {
	private static final long serialVersionUID = 2513094035285288967L;
	boolean logionsu;
	public int aaa;

	public boolean isLogionsu() {
		return logionsu;
	}

	public void setLogionsu(boolean logionsu) {
		this.logionsu = logionsu;
	}

	String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
